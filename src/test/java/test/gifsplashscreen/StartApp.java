/*
 * Follows the launcher's path. It builds the activity named by the launch intent, then runs the
 * main looper's queued tasks so that the splash's delayed start fires. It then builds the activity
 * the splash asked for. Finally it prints the loaded URL, each sibling view of the WebView as
 * visible or hidden, and the titles in the bottom bar.
 */
package test.gifsplashscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher does, with Robolectric as its host, and prints what the main
 * screen shows. A start, not a test: it asserts nothing, and the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads whichever class the intent's component names. A component-less intent throws
        // NullPointerException, and a name not on the classpath throws ClassNotFoundException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("started " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // runToEndOfTasks advances the clock past every delayed post, whatever the splash's delay
        // is.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        HybridWebView main = (HybridWebView) start(shadowOf(splash).getNextStartedActivity());

        System.out.println("url: " + main.hybridAppView.getUrl());
        ViewGroup screen = (ViewGroup) main.hybridAppView.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            // getResourceEntryName throws for a view with no id, so every child of the screen
            // needs one. The word "hidden" covers both INVISIBLE and GONE.
            System.out.println(main.getResources().getResourceEntryName(view.getId()) + ": "
                    + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        }
        Menu bar = main.bottom.getMenu();
        for (int i = 0; i < bar.size(); i++) {
            System.out.println("bottom bar: " + bar.getItem(i).getTitle());
        }
    }
}
