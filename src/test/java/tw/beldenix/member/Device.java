package tw.beldenix.member;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebView;

import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Plays the parts of the device that Robolectric lacks and Capacitor's Bridge uses (the shadows are
// named in robolectric.properties), and the member page's side of the bridge.
public final class Device {
  private Device() {}

  @Implements(ServiceWorkerController.class)
  public static class ShadowServiceWorkerController {
    @Implementation
    protected static ServiceWorkerController getInstance() {
      return new ServiceWorkerController() {
        @Override
        public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
          return null;
        }

        @Override
        public void setServiceWorkerClient(ServiceWorkerClient client) {}
      };
    }
  }

  // A finished page reports full progress, as on a device, so BridgeWebViewClient tells the listeners.
  @Implements(WebView.class)
  public static class ShadowLoadedWebView extends ShadowWebView {
    @Implementation
    protected int getProgress() {
      return 100;
    }
  }

  static ActivityController<MainActivity> launch(Intent intent) {
    PackageInfo webView = new PackageInfo();
    webView.packageName = "com.android.webview";
    webView.versionName = "120.0.0.0";
    ShadowWebView.setCurrentWebViewPackage(webView);
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  // The WebView telling the bridge that the page it was given has finished loading.
  static void pageLoaded(WebView webView) {
    shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
  }

  // The page's message to Capacitor's androidBridge; returns the bridge's last answer to the page.
  static String page(MainActivity activity, String json) throws InterruptedException {
    Bridge bridge = activity.getBridge();
    ((MessageHandler) shadowOf(bridge.getWebView()).getJavascriptInterface("androidBridge")).postMessage(json);
    CountDownLatch done = new CountDownLatch(1);
    bridge.execute(done::countDown);
    done.await(5, TimeUnit.SECONDS);
    shadowMainLooper().idle();
    return shadowOf(bridge.getWebView()).getLastEvaluatedJavascript();
  }
}
