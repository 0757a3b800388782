/*
 * Chooses a launch delay from the "check" preference, then starts HybridWebView and finishes
 * itself. On the first run "check" is false, so the splash layout shows for 5000 ms and "check" is
 * saved as true. On later runs no layout is set and the wait is 1000 ms.
 */
package test.gifsplashscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.felipecsl.gifimageview.library.GifImageView;

public class SplashScreen extends AppCompatActivity {
    private GifImageView gifImageView;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i("zzz", "splash activity" );
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before any content view, so the splash layout never shows a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean checked = prefs.getBoolean("check",false);

        long delayMillis;
        Log.i("zzz", "splash preference\t"+checked );
        if(checked == false){
            delayMillis = 5000;
            Log.i("zzz", "first time loading" );
            Log.i("zzz", "splash preference\t"+checked );
            setContentView(R.layout.splash_screen);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("check",true);
            // commit writes the preference synchronously, so the flag is saved before the delayed
            // switch runs.
            editor.commit();
            Log.i("zzz", "editor set to true" );
        }else {
            delayMillis = 1000;
        }




        // The Handler is created on the main thread, so run executes there after delayMillis.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashScreen.this, HybridWebView.class);
                startActivity(i);
                // finishing removes the splash from the back stack, so Back in HybridWebView never
                // returns to it.
                finish();
            }
        },delayMillis);
    }
}
