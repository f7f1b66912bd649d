/*
 * Capacitor host activity that registers the two app plugins, covers the WebView with a native
 * loading overlay, and forwards LINE return links into the WebView. The overlay is kept in one
 * field that showLoading sets and hideLoading clears; it is removed on the first reported page
 * load or after 20 seconds, whichever comes first. Return links are checked on launch and again
 * for each later intent, and only a well-formed ticket leads to a navigation.
 */
package tw.beldenix.member;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.WebViewListener;

public class MainActivity extends BridgeActivity {

  /**
   * Non-null only while the overlay is showing; hideLoading nulls it, so later calls do nothing.
   */
  private View loading;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Plugins must be registered before super.onCreate, which builds the bridge from the
    // registered list.
    registerPlugin(TaobaoImportPlugin.class);
    registerPlugin(LineLoginPlugin.class);
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate so the content view and bridge already exist.
    showLoading();
    handleLineReturn(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleLineReturn(intent);
  }

  // Routes a bayinyimember://line?t=... return value to /member/ in the WebView.
  private void handleLineReturn(Intent intent) {
    if (intent == null) return;
    Uri uri = intent.getData();
    if (uri == null) return;
    // Only the bayinyimember scheme with host "line" is accepted; any other link is ignored.
    if (!"bayinyimember".equals(uri.getScheme()) || !"line".equals(uri.getHost())) return;

    String ticket = uri.getQueryParameter("t");
    // The ticket must be exactly 64 lowercase hex characters; uppercase or 63 characters is
    // silently ignored.
    if (ticket == null || !ticket.matches("[a-f0-9]{64}")) return;

    // Clearing the data keeps the same intent from being handled twice, for example when onCreate
    // runs again with it.
    intent.setData(null);
    String url = "https://www.member-shop.example/member/#line-ticket=" + ticket;
    if (getBridge() != null && getBridge().getWebView() != null) {
      WebView webView = getBridge().getWebView();
      // The ticket travels in the URL fragment, which is not sent in the HTTP request; post queues
      // the load on the WebView's own thread.
      webView.post(() -> webView.loadUrl(url));
    }
  }

  // Native loading overlay shown above the WebView until the first page has loaded.
  private void showLoading() {
    // Density turns dp into pixels: at 3.0 the 88 dp icon becomes 264 px.
    final float density = getResources().getDisplayMetrics().density;
    LinearLayout box = new LinearLayout(this);
    box.setOrientation(LinearLayout.VERTICAL);
    box.setGravity(Gravity.CENTER);
    box.setBackgroundColor(Color.WHITE);
    // Clickable so touches stop at the overlay instead of reaching the WebView beneath.
    box.setClickable(true);

    // App icon with a gentle breathing pulse.
    ImageView icon = new ImageView(this);
    icon.setImageResource(R.mipmap.ic_launcher_round);
    int iconSize = Math.round(88 * density);
    box.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
    // Scales 1.0 to 1.08 around the icon's centre, 700 ms each way, reversing forever.
    ScaleAnimation pulse = new ScaleAnimation(1f, 1.08f, 1f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    pulse.setDuration(700);
    pulse.setRepeatMode(Animation.REVERSE);
    pulse.setRepeatCount(Animation.INFINITE);
    icon.startAnimation(pulse);

    // Progress ring + label.
    ProgressBar spinner = new ProgressBar(this);
    spinner.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#CF3E1A")));
    int spinnerSize = Math.round(36 * density);
    LinearLayout.LayoutParams spinnerLp = new LinearLayout.LayoutParams(spinnerSize, spinnerSize);
    spinnerLp.topMargin = Math.round(28 * density);
    box.addView(spinner, spinnerLp);

    TextView label = new TextView(this);
    label.setText("載入中，請稍後…");
    label.setTextSize(16);
    label.setTextColor(Color.parseColor("#444444"));
    label.setGravity(Gravity.CENTER);
    label.setPadding(0, Math.round(14 * density), 0, 0);
    box.addView(label);

    // Added after the bridge's content, so it draws on top and fills the screen.
    ViewGroup root = findViewById(android.R.id.content);
    root.addView(box, new FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    loading = box;

    // onPageLoaded may fire for every page, and the timeout may fire later as well; the null check
    // in hideLoading makes these extra calls harmless.
    if (getBridge() != null) {
      getBridge().addWebViewListener(new WebViewListener() {
        @Override
        public void onPageLoaded(WebView webView) {
          hideLoading();
        }
      });
    }
    // Safety net: hide the overlay after 20 seconds even if no page load is reported.
    new Handler(Looper.getMainLooper()).postDelayed(this::hideLoading, 20000);
  }

  private void hideLoading() {
    // The field is read and nulled first so only one caller starts the fade; the work is done on
    // the UI thread because the caller's thread is not known, and after the 250 ms fade the pulse
    // is stopped and the view is detached.
    View v = loading;
    if (v == null) return;
    loading = null;
    runOnUiThread(() -> v.animate().alpha(0f).setDuration(250).withEndAction(() -> {
      v.clearAnimation();
      if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
    }).start());
  }
}
