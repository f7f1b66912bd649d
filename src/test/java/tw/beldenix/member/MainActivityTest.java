/*
 * Checks MainActivity end to end under Robolectric: both plugins are registered, the member site
 * is loaded, a loading overlay is shown and later removed, and a LINE return link becomes the
 * member URL with the ticket in its fragment. Links arrive either at launch or through newIntent
 * on a running activity. loadedUrl idles the main looper first, so posted loads have run before
 * the URL is read.
 */
package tw.beldenix.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.getcapacitor.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private static final String MEMBER = "https://www.member-shop.example/member/";
  /**
   * Sixty-four lowercase hex characters; otherLinksLeaveTheWebViewWhereItWas shows that
   * sixty-three characters, or upper case, are not accepted.
   */
  private static final String TICKET = "0123456789abcdef".repeat(4);

  private static Intent link(String uri) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
  }

  private static String loadedUrl(MainActivity activity) {
    shadowMainLooper().idle();
    return shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl();
  }

  private static LinearLayout overlay(MainActivity activity) {
    ViewGroup root = activity.findViewById(android.R.id.content);
    // The overlay is taken to be the last child of the content view; when that child is not a
    // LinearLayout, the result is null.
    return root.getChildAt(root.getChildCount() - 1) instanceof LinearLayout box ? box : null;
  }

  @Test
  public void startsTheMemberSiteWithBothPluginsAndHidesTheOverlayOnceThePageLoaded() {
    MainActivity activity = Device.launch(new Intent(Intent.ACTION_MAIN)).get();
    Bridge bridge = activity.getBridge();
    assertNotNull(bridge.getPlugin("LineLogin"));
    assertNotNull(bridge.getPlugin("TaobaoImport"));
    assertEquals(MEMBER, loadedUrl(activity));

    LinearLayout box = overlay(activity);
    // The children are expected in the order icon, progress bar, text.
    assertEquals(R.mipmap.ic_launcher_round, shadowOf(((ImageView) box.getChildAt(0)).getDrawable()).getCreatedFromResId());
    assertTrue(box.getChildAt(1) instanceof ProgressBar);
    assertEquals("載入中，請稍後…", ((TextView) box.getChildAt(2)).getText().toString());

    // onPageFinished reports progress 100 through ShadowLoadedWebView, so the listeners hear of
    // the load; the overlay must then be gone within 300 ms.
    Device.pageLoaded(bridge.getWebView());
    shadowMainLooper().idleFor(Duration.ofMillis(300));
    assertNull(box.getParent());
  }

  @Test
  public void hidesTheOverlayAfterTwentySecondsWithoutAPageLoad() {
    MainActivity activity = Device.launch(new Intent(Intent.ACTION_MAIN)).get();
    LinearLayout box = overlay(activity);
    // Still shown at 19 s and gone at 20.5 s, which brackets a timeout of about twenty seconds.
    shadowMainLooper().idleFor(Duration.ofSeconds(19));
    assertNotNull(box.getParent());
    shadowMainLooper().idleFor(Duration.ofMillis(1500));
    assertNull(box.getParent());
  }

  @Test
  public void aLineReturnLinkStartsTheAppOnTheMemberPageWithTheTicket() {
    Intent intent = link("bayinyimember://line?t=" + TICKET);
    ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    assertEquals(MainActivity.class.getName(), handler.activityInfo.name);
    assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, handler.activityInfo.launchMode);

    MainActivity activity = Device.launch(intent).get();
    assertEquals(MEMBER + "#line-ticket=" + TICKET, loadedUrl(activity));
    // The activity is expected to clear the link's data once it has read the ticket.
    assertNull(intent.getData());
  }

  @Test
  public void aLineReturnLinkReachesTheRunningApp() {
    ActivityController<MainActivity> controller = Device.launch(new Intent(Intent.ACTION_MAIN));
    Intent intent = link("bayinyimember://line?t=" + TICKET);
    controller.newIntent(intent);
    assertEquals(MEMBER + "#line-ticket=" + TICKET, loadedUrl(controller.get()));
    assertNull(intent.getData());
  }

  @Test
  public void otherLinksLeaveTheWebViewWhereItWas() {
    ActivityController<MainActivity> controller = Device.launch(new Intent(Intent.ACTION_MAIN));
    // Cases: a ticket one character short, an upper-case ticket, no t, an https scheme, and a shop
    // host. Each must leave the WebView on MEMBER.
    for (String uri : new String[] {"bayinyimember://line?t=" + TICKET.substring(1), "bayinyimember://line?t=" + TICKET.toUpperCase(),
        "bayinyimember://line", "https://line?t=" + TICKET, "bayinyimember://shop?t=" + TICKET}) {
      controller.newIntent(link(uri));
      assertEquals(uri, MEMBER, loadedUrl(controller.get()));
    }
  }
}
