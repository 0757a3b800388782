// Stand-in for Firebase's messaging service. A push arrives as a
// com.google.firebase.MESSAGING_EVENT intent started at the service: with a "token" extra it is a
// new token; else it is a message with the extras "from" (the sender, "/topics/<name>" for a
// topic) and "body", delivered when its topic is subscribed.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String token = intent.getStringExtra("token");
        String from = String.valueOf(intent.getStringExtra("from"));
        if (token != null) {
            FirebaseInstanceId.getInstance().token = token;
            onNewToken(token);
        } else if (!from.startsWith("/topics/")
                || FirebaseMessaging.getInstance().topics.contains(from.substring(8))) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
