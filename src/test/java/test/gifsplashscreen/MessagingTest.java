/*
 * Starts the app's messaging services with the intents the stubbed Firebase services read, then
 * inspects the notification manager and the log. The activity is created first, because the
 * stubbed messaging service delivers a topic message only after that topic has been subscribed to.
 */
package test.gifsplashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    /**
     * Only the instance id stub checks the action. The messaging stub handles any intent it is
     * started with.
     */
    private static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /** Starts a service with an intent that its manifest filter takes, as a push does. */
    private void start(Class<? extends Service> service, Intent intent) {
        // startCommand passes flags 0 and start id 1. The stubs call stopSelf with that id after
        // handling the intent.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    private Intent topicMessage() {
        return new Intent(MESSAGING_EVENT).putExtra("from", "/topics/" + AppConstants.TOPIC);
    }

    private Intent offer(String body) {
        // A body makes it a notification message. Without one, the stub's RemoteMessage has no
        // notification part.
        return topicMessage().putExtra("body", body);
    }

    @Test
    public void offerForTheTopicEndsInTheOfferNotification() {
        Robolectric.buildActivity(HybridWebView.class).setup();
        start(MyFirebaseMessagingService.class, offer("Two for one"));
        start(MyFirebaseMessagingService.class, offer("Free delivery"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Two offers leave one channel and one notification.
        // ShadowNotificationManager.getNotification takes a notification id, so both offers were
        // posted with id 0, and the second replaced the first.
        assertEquals(1, manager.getNotificationChannels().size());
        assertNull(manager.getNotificationChannel("OffersChannel1").getSound());
        assertEquals(1, shadowOf(manager).size());
        Notification offer = shadowOf(manager).getNotification(0);
        assertEquals("OffersChannel1", offer.getChannelId());
        assertEquals("Shop Offers", offer.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Free delivery", offer.extras.getString(Notification.EXTRA_TEXT));
        // With auto-cancel set, a tap dismisses the notification.
        assertTrue((offer.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals(HybridWebView.class.getName(), tap.getComponent().getClassName());
        // Exact equality means CLEAR_TOP is the only flag on the tap intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags());

        // A data-only message still posts under id 0. It keeps the fixed title and leaves the text
        // null.
        start(MyFirebaseMessagingService.class, topicMessage());
        Notification dataOnly = shadowOf(manager).getNotification(0);
        assertEquals("Shop Offers", dataOnly.extras.getString(Notification.EXTRA_TITLE));
        assertNull(dataOnly.extras.getString(Notification.EXTRA_TEXT));
    }

    private String tokenLog() {
        // The tag is used as it stands. Index 0 is the latest entry only because the test clears
        // the log between checks.
        return ShadowLog.getLogsForTag("zzzzzz").get(0).msg;
    }

    @Test
    public void tokenRefreshLogsWhetherATokenArrived() {
        // No token push has come yet, so the stubbed FirebaseInstanceId still holds no token.
        start(MyFirebaseInstanceIdService.class, new Intent(INSTANCE_ID_EVENT));
        assertEquals("no token", tokenLog());
        ShadowLog.clear();
        // A messaging event with a token extra stores the token in the instance id stub, where the
        // next refresh finds it.
        start(MyFirebaseMessagingService.class, new Intent(MESSAGING_EVENT).putExtra("token", "t-1"));
        start(MyFirebaseInstanceIdService.class, new Intent(INSTANCE_ID_EVENT));
        assertEquals("token received", tokenLog());
    }
}
