package tw.beldenix.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.getcapacitor.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private static LinearLayout overlay(MainActivity activity) {
    ViewGroup root = activity.findViewById(android.R.id.content);
    return root.getChildAt(root.getChildCount() - 1) instanceof LinearLayout box ? box : null;
  }

  @Test
  public void startsTheMemberSiteWithBothPluginsAndHidesTheOverlayOnceThePageLoaded() {
    MainActivity activity = Device.launch(new Intent(Intent.ACTION_MAIN)).get();
    Bridge bridge = activity.getBridge();
    assertNotNull(bridge.getPlugin("LineLogin"));
    assertNotNull(bridge.getPlugin("TaobaoImport"));
    WebView webView = bridge.getWebView();
    shadowMainLooper().idle();
    assertEquals("https://www.member-shop.example/member/", shadowOf(webView).getLastLoadedUrl());

    LinearLayout box = overlay(activity);
    assertEquals(R.mipmap.ic_launcher_round, shadowOf(((ImageView) box.getChildAt(0)).getDrawable()).getCreatedFromResId());
    assertTrue(box.getChildAt(1) instanceof ProgressBar);
    assertEquals("載入中，請稍後…", ((TextView) box.getChildAt(2)).getText().toString());

    shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    shadowMainLooper().idleFor(Duration.ofMillis(300));
    assertNull(box.getParent());
  }

  @Test
  public void hidesTheOverlayAfterTwentySecondsWithoutAPageLoad() {
    MainActivity activity = Device.launch(new Intent(Intent.ACTION_MAIN)).get();
    LinearLayout box = overlay(activity);
    shadowMainLooper().idleFor(Duration.ofSeconds(19));
    assertNotNull(box.getParent());
    shadowMainLooper().idleFor(Duration.ofMillis(1500));
    assertNull(box.getParent());
  }
}
