// Stand-in for the framework's causes of a failed login, told to the browser in a cookie.
package com.tridium.authn;

public enum LoginFailureCause
{
  CLIENT_CERT_FAILURE
}
