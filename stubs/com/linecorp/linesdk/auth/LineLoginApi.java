// Stand-in for LINE's Android login SDK, which no registry here serves. It starts no login of its
// own: whoever plays LINE's login screen takes the Intent below and answers with a result Intent
// whose extras are "responseCode" (a LineApiResponseCode name), "idToken" and "errorMessage".
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public class LineLoginApi {
  private LineLoginApi() {}

  public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
    ArrayList<String> scopes = new ArrayList<>();
    for (Scope scope : params.scopes) scopes.add(scope.name());
    return new Intent("com.linecorp.linesdk.auth.LOGIN")
      .putExtra("channelId", channelId)
      .putStringArrayListExtra("scopes", scopes)
      .putExtra("nonce", params.nonce)
      .putExtra("botPrompt", params.botPrompt.name());
  }

  public static LineLoginResult getLoginResultFromIntent(Intent intent) {
    String code = intent.getStringExtra("responseCode");
    if (code == null) {
      return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError("no response code in the result"));
    }
    String idToken = intent.getStringExtra("idToken");
    return new LineLoginResult(LineApiResponseCode.valueOf(code), idToken == null ? null : new LineIdToken(idToken),
      new LineApiError(intent.getStringExtra("errorMessage")));
  }
}
