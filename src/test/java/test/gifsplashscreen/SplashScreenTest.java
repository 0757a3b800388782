/*
 * Launches SplashScreen from the package's launch intent and times its jump to HybridWebView. On a
 * first run it sets its layout, stores a "check" preference and waits 5000 ms. When that flag is
 * already set, it sets no layout and waits 1000 ms.
 */
package test.gifsplashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /** Starts the launcher activity as the launcher does, and checks what it opens after delayMs. */
    private SplashScreen launch(long delayMs) {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The clock is read before setup, so the delay is measured from the launch. For example,
        // with start 100 and delay 5000, the looper idles until 5099 and nothing has started. One
        // more millisecond reaches 5100 and fires the start.
        long start = SystemClock.uptimeMillis();
        SplashScreen splash = (SplashScreen) Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + delayMs - 1 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(HybridWebView.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    private int contentViews(SplashScreen splash) {
        // The content frame has one child after setContentView and none when the activity never
        // sets a layout.
        return ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void firstRunShowsTheSplashLayoutAndSavesTheFlag() {
        SplashScreen splash = launch(5000);
        assertEquals(1, contentViews(splash));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("check", false));
    }

    @Test
    public void laterRunOpensTheMainScreenSoonerWithoutLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored flag marks a previous run.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("check", true).commit();
        assertEquals(0, contentViews(launch(1000)));
    }
}
