package tw.beldenix.member;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

// The README's start command (not a test): MainActivity under Robolectric with its real bridge,
// launched by the link in the system property "link" if one is given. Each line of standard input
// then plays the device, the member page or LINE:
//   bayinyimember://line?t=...          a link that reaches the running app
//   {"type":"message",...}              the page's message to Capacitor's androidBridge
//   line CODE [ID_TOKEN | MESSAGE]      LINE's login screen answering the last login it was started for
//   loaded                              the WebView reporting that the page has finished loading
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void run() throws Exception {
    String link = System.getProperty("link", "");
    ActivityController<MainActivity> controller =
      Device.launch(link.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    MainActivity activity = controller.get();
    ShadowActivity shadow = shadowOf(activity);
    WebView webView = activity.getBridge().getWebView();
    Intent lineScreen = null;
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = ""; line != null; line = in.readLine()) {
      String[] word = line.trim().split(" ", 3);
      if (line.startsWith("{")) {
        Device.page(activity, line);
      } else if (word[0].equals("line") && word.length > 1 && lineScreen != null) {
        Intent result = new Intent().putExtra("responseCode", word[1]);
        if (word.length > 2) result.putExtra(word[1].equals("SUCCESS") ? "idToken" : "errorMessage", word[2]);
        shadow.receiveResult(lineScreen, Activity.RESULT_OK, result);
      } else if (word[0].equals("loaded")) {
        Device.pageLoaded(webView);
      } else if (line.contains("://")) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(line.trim())));
      }
      shadowMainLooper().idleFor(Duration.ofMillis(300));
      for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
        System.out.println("started: " + started.toUri(0) + " " + started.getExtras());
        if ("com.linecorp.linesdk.auth.LOGIN".equals(started.getAction())) lineScreen = started;
      }
      boolean overlay = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 1;
      System.out.println("WebView: " + shadowOf(webView).getLastLoadedUrl() + (overlay ? " (loading overlay shown)" : ""));
      System.out.println("page got: " + shadowOf(webView).getLastEvaluatedJavascript());
    }
  }
}
