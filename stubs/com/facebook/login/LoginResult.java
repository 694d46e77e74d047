// Stand-in for Facebook's LoginResult (Facebook SDK stand-in, see com.facebook.FacebookSdk).
package com.facebook.login;

public class LoginResult {
}
