/*
 * Capacitor plugin registered as "LineLogin" that gives the web layer two ways to sign in with
 * LINE. login checks the channel id and nonce, starts the LINE SDK login activity and answers the
 * saved call from lineResult with either the raw ID token or a cancelled flag. open checks a login
 * URL and hands it to an external browser, pinning the default browser when one can be found. Each
 * method answers its call exactly once, by resolve or reject.
 */
package tw.beldenix.member;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

@CapacitorPlugin(name = "LineLogin")
public class LineLoginPlugin extends Plugin {

  @PluginMethod
  public void login(PluginCall call) {
    // Devices below Android N (API 24) are refused before any option is read.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      call.reject("UNSUPPORTED");
      return;
    }
    String channelId = call.getString("channelId", "");
    String nonce = call.getString("nonce", "");
    // Missing options default to "", so they fail here too; the channel id must be 6 to 20 digits
    // only, so "12345" or "12a456" is rejected.
    if (channelId == null || !channelId.matches("\\d{6,20}") || nonce == null || nonce.isEmpty()) {
      call.reject("LINE 登入參數不正確");
      return;
    }
    LineAuthenticationParams params = new LineAuthenticationParams.Builder()
      .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT))
      .nonce(nonce)
      .botPrompt(LineAuthenticationParams.BotPrompt.normal)
      .build();
    Intent intent = LineLoginApi.getLoginIntent(getContext(), channelId, params);
    // "lineResult" must match the name of the @ActivityCallback method below, because Capacitor
    // uses that name to hand this call back with the activity result.
    startActivityForResult(call, intent, "lineResult");
  }

  @ActivityCallback
  private void lineResult(PluginCall call, ActivityResult result) {
    // Without a saved call there is nothing to answer, so the result is dropped.
    if (call == null) return;
    JSObject ret = new JSObject();
    Intent data = result.getData();
    // A result with no data intent is treated like a user cancel and resolves rather than
    // rejecting.
    if (data == null) {
      ret.put("cancelled", true);
      call.resolve(ret);
      return;
    }
    LineLoginResult lineRes = LineLoginApi.getLoginResultFromIntent(data);
    // SUCCESS and CANCEL resolve; every other response code rejects, with the SDK's error message
    // added in parentheses.
    switch (lineRes.getResponseCode()) {
      case SUCCESS:
        LineIdToken idToken = lineRes.getLineIdToken();
        if (idToken == null) {
          call.reject("LINE 沒有回傳身分資料，請再試一次");
          return;
        }
        // Only the raw ID token string is returned; no profile fields are copied into the result.
        ret.put("idToken", idToken.getRawString());
        call.resolve(ret);
        break;
      case CANCEL:
        ret.put("cancelled", true);
        call.resolve(ret);
        break;
      default:
        call.reject("LINE 登入失敗，請再試一次（" + lineRes.getErrorData().getMessage() + "）");
    }
  }

  // Opens a LINE login page (https://access.line.me/ only) in an external browser.
  @PluginMethod
  public void open(PluginCall call) {
    String url = call.getString("url", "");
    // The prefix includes scheme, host and trailing slash, so any other host or scheme is refused.
    if (url == null || !url.startsWith("https://access.line.me/")) {
      call.reject("LINE 登入網址不正確");
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Pin the default browser, unless the default handler is the system chooser or this app.
    try {
      // The probe asks which activity would open an ordinary https link, which identifies the
      // default browser; any failure is swallowed and the intent simply stays unpinned.
      Intent probe = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.member-shop.example/"));
      ResolveInfo handler = getContext().getPackageManager().resolveActivity(probe, PackageManager.MATCH_DEFAULT_ONLY);
      if (handler != null && handler.activityInfo != null) {
        String myPkg = getContext().getPackageName();
        String defPkg = handler.activityInfo.packageName;
        if (!"android".equals(defPkg) && !myPkg.equals(defPkg)) {
          intent.setPackage(defPkg);
        }
      }
    } catch (Exception ignored) {}
    // If the pinned package cannot take the intent, clearing the package lets the system pick any
    // matching activity; the call is rejected only when both attempts fail.
    try {
      getActivity().startActivity(intent);
    } catch (Exception e) {
      try {
        intent.setPackage(null); // retry without a fixed package
        getActivity().startActivity(intent);
      } catch (Exception e2) {
        call.reject("手機裡找不到可以打開 LINE 登入的瀏覽器");
        return;
      }
    }
    // Resolves as soon as the browser starts, with no login data attached.
    call.resolve();
  }
}
