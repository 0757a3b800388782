/*
 * Checks that HybridWebClient intercepts a link to any host, logs the URL under its own class name
 * as the tag, and loads the URL into the same WebView.
 */
package test.gifsplashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HybridWebClientTest {

    @Test
    public void logsEachUrlAndLoadsItInTheSameView() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        String url = "https://elsewhere.example/page";
        // A true result means the client handled the navigation itself, so the WebView does not.
        assertTrue(new HybridWebClient().shouldOverrideUrlLoading(view, url));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertEquals(url, ShadowLog.getLogsForTag(HybridWebClient.class.getName()).get(0).msg);
    }
}
