// Stand-in for LINE's Android login SDK, which no registry here serves: the scopes LineLoginPlugin asks for.
package com.linecorp.linesdk;

public enum Scope {
  PROFILE,
  OPENID_CONNECT
}
