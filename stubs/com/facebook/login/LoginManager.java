// Stand-in for Facebook's LoginManager (Facebook SDK stand-in, see com.facebook.FacebookSdk): Facebook can't be reached
// here, so a login ends as cancelled: the login request's activity result (RESULT_CANCELED) is handed to the
// callback manager, which calls the registered callback's onCancel, on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static LoginManager instance;
    private CallbackManager callbackManager;
    private String authType;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Sets the auth type ("rerequest"...). */
    public LoginManager setAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            }
            return true;
        });
    }

    /** Logs in with the given read permissions. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManager manager = callbackManager;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (manager != null) {
                manager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
            }
        });
    }
}
