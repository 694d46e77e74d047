// Stand-in for Facebook's FacebookCallback (Facebook SDK stand-in, see FacebookSdk).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);
    void onCancel();
    void onError(FacebookException error);
}
