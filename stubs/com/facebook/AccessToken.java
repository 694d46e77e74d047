// Stand-in for Facebook's AccessToken (Facebook SDK stand-in, see FacebookSdk): no sign-in succeeds here, so there is
// no current token.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final long expires;

    private AccessToken(long expires) {
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Whether the token has expired. */
    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }
}
