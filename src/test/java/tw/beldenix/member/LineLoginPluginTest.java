/*
 * Drives the LineLogin plugin through Capacitor's real bridge under Robolectric. Each test posts a
 * page message with Device.page, then reads two things: what the plugin started, through
 * getNextStartedActivity, and what it answered to the page, as the last evaluated JavaScript.
 * login is finished by handing the started LINE Intent a result with receiveResult, so the extras
 * that the stub LineLoginApi reads decide each outcome. open is checked against the shadow package
 * manager, on which a test registers a default https handler or installs a browser activity.
 */
package tw.beldenix.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LineLoginPluginTest {
  /**
   * A seven-digit channelId and a non-empty nonce; loginRejectsBadInputAndOldAndroid shows that a
   * letter, five digits, twenty-one digits or an empty nonce are refused.
   */
  private static final String LOGIN = "{\"channelId\":\"1234567\",\"nonce\":\"n-1\"}";
  /**
   * defaultBrowser registers resolve info for this plain https VIEW Intent, and
   * openPinsNeitherTheChooserNorThisApp removes it again, so the open tests depend on how this
   * Intent resolves.
   */
  private static final Intent HTTPS_LINK = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.member-shop.example/"));
  private static final String OPEN = "{\"url\":\"https://access.line.me/oauth2/v2.1/login\"}";

  private MainActivity activity;
  private ShadowActivity shadow;
  private ShadowPackageManager packages;

  @Before
  public void launch() {
    activity = Device.launch(new Intent(Intent.ACTION_MAIN)).get();
    shadow = shadowOf(activity);
    packages = shadowOf(activity.getPackageManager());
  }

  /**
   * options is spliced in as raw JSON, so it must already be a JSON object. callbackId "7" is what
   * the answers are matched on.
   */
  private String call(String method, String options) throws InterruptedException {
    return Device.page(activity, "{\"type\":\"message\",\"callbackId\":\"7\",\"pluginId\":\"LineLogin\",\"methodName\":\""
      + method + "\",\"options\":" + options + "}");
  }

  // LINE's screen answering the login it was started for; returns the plugin's answer to the page.
  private String lineAnswers(Intent lineScreen, int resultCode, Intent data) {
    // idle runs the callbacks that receiveResult posted, so the plugin's answer has reached the
    // WebView before it is read.
    shadow.receiveResult(lineScreen, resultCode, data);
    shadowMainLooper().idle();
    return shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript();
  }

  private String loginResult(int resultCode, Intent data) throws InterruptedException {
    // The login call must come first, because it is what puts the LINE Intent on the
    // started-activity queue that the next line takes.
    call("login", LOGIN);
    return lineAnswers(shadow.getNextStartedActivity(), resultCode, data);
  }

  /**
   * responseCode must be a LineApiResponseCode name, because the stub passes it to valueOf.
   */
  private static Intent line(String responseCode) {
    return new Intent().putExtra("responseCode", responseCode);
  }

  // Makes pkg the default handler of a generic https link.
  private void defaultBrowser(String pkg) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = pkg;
    info.activityInfo.name = pkg + ".Browser";
    info.activityInfo.applicationInfo = new ApplicationInfo();
    // Only resolve info is added and no activity, so once checkActivities is on, this package
    // resolves as the default but cannot be started.
    packages.addResolveInfoForIntent(HTTPS_LINK, info);
  }

  /**
   * A real activity with a VIEW, DEFAULT, BROWSABLE and https filter, so an https Intent that
   * names no package can still be started with checkActivities on.
   */
  private void installBrowser(String pkg) throws Exception {
    ComponentName browser = new ComponentName(pkg, pkg + ".Browser");
    packages.addActivityIfNotPresent(browser);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addCategory(Intent.CATEGORY_BROWSABLE);
    filter.addDataScheme("https");
    packages.addIntentFilterForActivity(browser, filter);
  }

  @Test
  public void loginStartsLineAndAnswersTheIdToken() throws Exception {
    call("login", LOGIN);
    Intent line = shadow.getNextStartedActivity();
    // These extras are what the stub's getLoginIntent copies from the channel id and
    // LineAuthenticationParams; the scopes arrive as enum names, in the order PROFILE then
    // OPENID_CONNECT.
    assertEquals("1234567", line.getStringExtra("channelId"));
    assertEquals(Arrays.asList("PROFILE", "OPENID_CONNECT"), line.getStringArrayListExtra("scopes"));
    assertEquals("n-1", line.getStringExtra("nonce"));
    assertEquals("normal", line.getStringExtra("botPrompt"));

    String answer = lineAnswers(line, Activity.RESULT_OK, line("SUCCESS").putExtra("idToken", "raw.id.token"));
    assertTrue(answer, answer.contains("\"callbackId\":\"7\"") && answer.contains("\"success\":true")
      && answer.contains("\"idToken\":\"raw.id.token\""));
  }

  @Test
  public void loginAnswersEachOtherResult() throws Exception {
    // SUCCESS without an idToken is expected to give the no-identity-data message. CANCEL and a
    // null result Intent both give cancelled true. INTERNAL_ERROR puts errorMessage in parentheses
    // inside the failure text.
    assertTrue(loginResult(Activity.RESULT_OK, line("SUCCESS")).contains("LINE 沒有回傳身分資料，請再試一次"));
    assertTrue(loginResult(Activity.RESULT_CANCELED, line("CANCEL")).contains("\"cancelled\":true"));
    assertTrue(loginResult(Activity.RESULT_CANCELED, null).contains("\"cancelled\":true"));
    assertTrue(loginResult(Activity.RESULT_OK, line("INTERNAL_ERROR").putExtra("errorMessage", "boom"))
      .contains("LINE 登入失敗，請再試一次（boom）"));
  }

  @Test
  public void loginRejectsBadInputAndOldAndroid() throws Exception {
    for (String options : new String[] {"{\"channelId\":\"12ab34\",\"nonce\":\"n\"}", "{\"channelId\":\"12345\",\"nonce\":\"n\"}",
        "{\"channelId\":\"123456789012345678901\",\"nonce\":\"n\"}", "{\"channelId\":\"1234567\",\"nonce\":\"\"}"}) {
      assertTrue(options, call("login", options).contains("LINE 登入參數不正確"));
    }
    // Setting SDK_INT to M takes the too-old path; finally puts VANILLA_ICE_CREAM back even when
    // the assertion fails.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
    try {
      assertTrue(call("login", LOGIN).contains("\"message\":\"UNSUPPORTED\""));
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
    }
    // None of the five refused calls may have started LINE, so the started-activity queue must
    // still be empty.
    assertNull(shadow.getNextStartedActivity());
  }

  @Test
  public void openStartsTheLinePageInTheDefaultBrowser() throws Exception {
    defaultBrowser("com.browser");
    assertTrue(call("open", OPEN).contains("\"success\":true"));
    Intent started = shadow.getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("https://access.line.me/oauth2/v2.1/login", started.getDataString());
    assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    // Besides ACTION_VIEW and the URL, the Intent is expected to be BROWSABLE, to carry NEW_TASK,
    // and to be pinned to the default handler's package.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    assertEquals("com.browser", started.getPackage());
  }

  @Test
  public void openPinsNeitherTheChooserNorThisApp() throws Exception {
    // "android" is the package of the system chooser, which resolves when no default is set;
    // pinning this app's own package would send the link back here. Either way the Intent is
    // expected to name no package.
    for (String pkg : new String[] {"android", "tw.beldenix.member"}) {
      defaultBrowser(pkg);
      call("open", OPEN);
      assertNull(pkg, shadow.getNextStartedActivity().getPackage());
      // Removed so that the next iteration's default is not hidden by this one.
      packages.removeResolveInfosForIntent(HTTPS_LINK, pkg);
    }
  }

  @Test
  public void openRetriesWithoutThePinnedBrowserThenRejects() throws Exception {
    // With checkActivities on, the pinned com.gone fails to start and no browser exists yet, so
    // the first call is rejected. After installBrowser, the plugin is expected to retry without a
    // package.
    shadowOf(activity.getApplication()).checkActivities(true);
    defaultBrowser("com.gone");
    assertTrue(call("open", OPEN).contains("手機裡找不到可以打開 LINE 登入的瀏覽器"));
    installBrowser("com.other");
    assertTrue(call("open", OPEN).contains("\"success\":true"));
    assertNull(shadow.getNextStartedActivity().getPackage());
  }

  @Test
  public void openRejectsOtherUrls() throws Exception {
    // Plain http is refused, and so is a host that only begins with access.line.me; neither may
    // start anything.
    for (String url : new String[] {"http://access.line.me/", "https://access.line.me.example/"}) {
      assertTrue(url, call("open", "{\"url\":\"" + url + "\"}").contains("LINE 登入網址不正確"));
    }
    assertNull(shadow.getNextStartedActivity());
  }
}
