// Stand-in for LINE's Android login SDK, which no registry here serves: the ID token LINE's screen returned.
package com.linecorp.linesdk;

public class LineIdToken {
  private final String rawString;

  public LineIdToken(String rawString) {
    this.rawString = rawString;
  }

  public String getRawString() {
    return rawString;
  }
}
