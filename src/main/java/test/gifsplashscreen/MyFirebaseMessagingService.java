/*
 * Turns each incoming Firebase message into a notification that opens HybridWebView when tapped.
 * On Android O and later it first ensures a silent, high-importance channel named OffersChannel1
 * exists, creating it only if it is missing. Every notification is posted with id 0, so a new
 * message replaces whichever offer is still showing.
 */
package test.gifsplashscreen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.utils.AppConstants;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token){
        super.onNewToken(token);
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("zzzzzz", "recie");
        NotificationManager manager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        //set an action to what happens when the notification is pressed
        Intent in = new Intent(this,HybridWebView.class);
        // With CLEAR_TOP, if HybridWebView is already in the task, the activities above it are
        // cleared.
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT means this PendingIntent can be sent only once.
        PendingIntent pend = PendingIntent.getActivity(this,0,in,PendingIntent.FLAG_ONE_SHOT);

        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
            // Looking the channel up first means it is created once, and later messages reuse it.
            NotificationChannel channel =manager.getNotificationChannel("OffersChannel1");
            if (channel ==null){

                String id = "OffersChannel1";
                String des = "Offer_Notification";
                int importance =NotificationManager.IMPORTANCE_HIGH;
                channel = new NotificationChannel(id,des,importance);
                // Passing a null sound and null attributes makes the channel silent.
                channel.setSound(null,null);
                manager.createNotificationChannel(channel);
            }
        }
        // The channel id is given on every version. NotificationCompat ignores it below Android O.
        NotificationCompat.Builder builder =new NotificationCompat.Builder(this, "OffersChannel1");
        builder.setContentTitle(AppConstants.FCM_TITLE);
        // The title is always FCM_TITLE; only the body comes from the message, and a data-only
        // message has none.
        if (remoteMessage.getNotification() != null) {
            builder.setContentText(remoteMessage.getNotification().getBody());
        }
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.launcher_icon);
        builder.setContentIntent(pend);

        // The fixed id 0 makes each new notification replace the previous one instead of adding to
        // the list.
        manager.notify(0,builder.build());
    }}
