// Stand-in for LINE's Android login SDK, which no registry here serves: what a login asks LINE for.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

public class LineAuthenticationParams {
  /**
   * This stub's BotPrompt has only normal, while the LINE SDK's also has aggressive.
   */
  public enum BotPrompt { normal }

  final List<Scope> scopes;
  final String nonce;
  final BotPrompt botPrompt;

  private LineAuthenticationParams(Builder builder) {
    scopes = builder.scopes;
    nonce = builder.nonce;
    botPrompt = builder.botPrompt;
  }

  public static class Builder {
    private List<Scope> scopes;
    private String nonce;
    private BotPrompt botPrompt;

    public Builder scopes(List<Scope> scopes) {
      this.scopes = scopes;
      return this;
    }

    public Builder nonce(String nonce) {
      this.nonce = nonce;
      return this;
    }

    public Builder botPrompt(BotPrompt botPrompt) {
      this.botPrompt = botPrompt;
      return this;
    }

    public LineAuthenticationParams build() {
      return new LineAuthenticationParams(this);
    }
  }
}
