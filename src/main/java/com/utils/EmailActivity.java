/*
 * Opens the device's share chooser with a feedback email already filled in, then closes itself, so
 * this activity never shows a screen of its own. The recipient is fixed. The subject is "Customer
 * Feedback" followed, with no space, by the current time formatted as "MMM dd,yyyy HH:mm" in the
 * UK locale.
 */
package com.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EmailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that can handle email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@shop.example" });
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm",Locale.UK);

        String dateString = sdf.format(new Date(date));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Customer Feedback"+dateString);

        try {
            startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
            // finish is reached only if startActivity returns without throwing. On the
            // ActivityNotFoundException path the toast is shown and finish is skipped.
            finish();

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No email client installed", Toast.LENGTH_SHORT).show();
        }
    }
}
