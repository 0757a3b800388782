// Stand-in for Firebase's RemoteMessage: a push message made from the extras of the intent that
// delivers it (see FirebaseMessagingService); without a "body" extra it is a data-only message,
// with no notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        notification = extras.containsKey("body") ? new Notification(extras.getString("body")) : null;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
