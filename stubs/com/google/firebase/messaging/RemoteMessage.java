// Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase, not served): a message read from the extras it came
// in: "gcm.n.title"/"gcm.n.body" make its notification, every other string extra is its data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle.containsKey("gcm.n.title") || bundle.containsKey("gcm.n.body")) {
            return new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"));
        }
        return null;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The title. */
        public String zR6354() {
            return title;
        }

        /** The body text. */
        public String tOY352() {
            return body;
        }
    }
}
