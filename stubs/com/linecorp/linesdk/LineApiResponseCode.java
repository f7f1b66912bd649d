// Stand-in for LINE's Android login SDK, which no registry here serves: how a login ended.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
  SUCCESS,
  CANCEL,
  INTERNAL_ERROR
}
