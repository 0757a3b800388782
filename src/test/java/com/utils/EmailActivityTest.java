/*
 * Runs EmailActivity under Robolectric in two settings. In the first, every intent resolves, and
 * the activity must hand a send-mail intent to the system chooser and then finish. In the second,
 * activities are checked against what is installed, no mail app exists, and the activity must show
 * a toast and stay open.
 */
package com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

    @Test
    public void opensAChooserForTheFeedbackMailAndFinishes() {
        EmailActivity activity = Robolectric.buildActivity(EmailActivity.class).setup().get();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Only the shape of the subject is checked, because its date part depends on the clock.
        // The shape is the fixed text, then with no space a three-letter month, a day, a comma,
        // then with no space a four-digit year and hour:minute.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)
                .matches("Customer Feedback[A-Z][a-z]{2} \\d\\d,\\d{4} \\d\\d:\\d\\d"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnEmailClientSaysSoAndStays() {
        // With checkActivities on, Robolectric resolves each started intent against the installed
        // packages. Starting the chooser therefore fails, as it would on a device with no mail
        // app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        EmailActivity activity = Robolectric.buildActivity(EmailActivity.class).setup().get();
        assertEquals("No email client installed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
