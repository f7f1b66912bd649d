// Stand-in for LINE's Android login SDK, which no registry here serves: why a login failed.
package com.linecorp.linesdk;

public class LineApiError {
  private final String message;

  public LineApiError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
