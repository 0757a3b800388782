/*
 * Drives the main screen, HybridWebView, through Robolectric. The screen holds a WebView, a splash
 * image with a GIF, a progress bar and a bottom bar. Robolectric's WebView loads nothing, so most
 * tests call the WebViewClient's page callbacks by hand. They then read view visibility and the
 * last URL the shadow recorded. Key presses go through the window's decor view and the main
 * looper, so menu and back handling run as they do on a device. The rotation tests expect the same
 * activity instance to survive the change.
 */
package test.gifsplashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HybridWebViewTest {
    /**
     * This is the home page as the page callbacks receive it, with a trailing slash. It differs
     * from the bare APP_URL that is loaded at start and by the home item.
     */
    private static final String HOME = AppConstants.APP_URL + "/";

    private ActivityController<HybridWebView> controller;
    private HybridWebView activity;
    private ShadowWebView web;
    private WebViewClient client;

    @Before
    public void start() {
        // setup() runs create, start, resume and make-visible, so onCreate's WebView settings and
        // first load have run before any test.
        controller = Robolectric.buildActivity(HybridWebView.class).setup();
        activity = controller.get();
        web = shadowOf(activity.hybridAppView);
        client = web.getWebViewClient();
    }

    /**
     * Robolectric records each URL passed to loadUrl instead of loading it, javascript: URLs
     * included. This returns the most recent one.
     */
    private String loaded() {
        return web.getLastLoadedUrl();
    }

    @Test
    public void startLoadsTheSiteWithDefaultsAndShowsTheLabelledBar() {
        assertEquals(AppConstants.APP_URL, loaded());
        WebSettings settings = activity.hybridAppView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getUseWideViewPort() && settings.getDomStorageEnabled());
        assertFalse(settings.getSavePassword());
        // These are the states before any page callback. The splash is invisible and the progress
        // bar is GONE, and the GIF view already holds a drawable.
        assertEquals(View.INVISIBLE, activity.splashImage.getVisibility());
        assertEquals(View.GONE, activity.mProgress.getVisibility());
        assertNotNull(activity.gifImageView.getDrawable());
        String[] titles = {"Home", "Extras", "Order now", "Review"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], activity.bottom.getMenu().getItem(i).getTitle());
        }
        // These are the two values BottomNavigationViewHelper.disableShiftMode sets.
        assertEquals(LabelVisibilityMode.LABEL_VISIBILITY_LABELED, activity.bottom.getLabelVisibilityMode());
        assertFalse(activity.bottom.isItemHorizontalTranslationEnabled());
    }

    @Test
    public void homePageStartShowsTheSplashOnlyOnce() {
        client.onPageStarted(activity.hybridAppView, HOME, null);
        assertEquals(View.INVISIBLE, activity.hybridAppView.getVisibility());
        assertEquals(View.INVISIBLE, activity.bottom.getVisibility());
        assertEquals(View.VISIBLE, activity.splashImage.getVisibility());
        assertEquals(View.VISIBLE, activity.gifImageView.getVisibility());

        // After one finished load, a new start of the home page shows the page rather than the
        // splash. The splash therefore belongs only to the first home load, which needs state kept
        // in the activity.
        client.onPageFinished(activity.hybridAppView, HOME);
        client.onPageStarted(activity.hybridAppView, HOME, null);
        assertEquals(View.VISIBLE, activity.hybridAppView.getVisibility());
        assertEquals(View.INVISIBLE, activity.splashImage.getVisibility());
    }

    @Test
    public void otherPageStartHidesThePageBehindTheProgressBar() {
        // A URL other than home gets the progress bar instead of the splash.
        client.onPageStarted(activity.hybridAppView, AppConstants.APP_URL + AppConstants.EXTRAS, null);
        assertEquals(View.INVISIBLE, activity.hybridAppView.getVisibility());
        assertEquals(View.VISIBLE, activity.mProgress.getVisibility());
        assertEquals(View.INVISIBLE, activity.splashImage.getVisibility());
    }

    @Test
    public void pageFinishShowsThePageAndMarksItsItem() {
        String[] urls = {HOME, AppConstants.APP_URL + AppConstants.EXTRAS,
                AppConstants.APP_URL + AppConstants.ORDERS, AppConstants.APP_URL + AppConstants.REVIEW};
        int[] items = {R.id.action_home, R.id.action_extras, R.id.action_ordernow, R.id.action_review};
        // Starting a non-home page first hides the page and shows the progress bar. The finish
        // calls below must then undo both.
        client.onPageStarted(activity.hybridAppView, urls[1], null);
        // The finishes run from review back to home. In forward order, home would come first and
        // could pass only because it is the bar's default selection. Here it must change from
        // review.
        for (int i = urls.length - 1; i >= 0; i--) {
            client.onPageFinished(activity.hybridAppView, urls[i]);
            assertTrue(activity.bottom.getMenu().findItem(items[i]).isChecked());
        }
        assertEquals(View.VISIBLE, activity.hybridAppView.getVisibility());
        assertEquals(View.VISIBLE, activity.bottom.getVisibility());
        // The progress bar ends INVISIBLE here, not GONE as at start.
        assertEquals(View.INVISIBLE, activity.mProgress.getVisibility());
        assertEquals(View.INVISIBLE, activity.gifImageView.getVisibility());
    }

    @Test
    public void loginPageFinishRunsTheScriptThatHidesSocialLogin() {
        // The login page is on another host. Finishing it must inject a script through a
        // javascript: URL given to loadUrl, which lets the script text be read from the shadow.
        client.onPageFinished(activity.hybridAppView, "https://login.example/login?next=shop");
        assertTrue(loaded().startsWith("javascript:"));
        assertTrue(loaded().contains("getElementById('social-login-btn').style.display='none'"));
    }

    @Test
    public void bottomBarItemsLoadTheirSections() {
        // Home comes last. It is the bar's default selection, and selecting the item already
        // selected fires the reselect listener rather than the select listener. The home item
        // loads the bare APP_URL and the others load their paths.
        int[] items = {R.id.action_extras, R.id.action_ordernow, R.id.action_review, R.id.action_home};
        String[] pages = {"/extras/", "/ordernow/", "/review/", ""};
        for (int i = 0; i < items.length; i++) {
            activity.bottom.setSelectedItemId(items[i]);
            assertEquals(AppConstants.APP_URL + pages[i], loaded());
        }
    }

    /**
     * Sends a full down/up pair through the decor view, so the window callback handles it like a
     * real key. It then runs the main looper so that posted work, such as showing a dialog, is
     * done.
     */
    private void press(int keyCode) {
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void optionsMenuLoadsPagesAndOrderNowHidesTheBar() {
        press(KeyEvent.KEYCODE_MENU);
        Menu menu = shadowOf(activity).getOptionsMenu();
        // The options menu has three items, one fewer than the bottom bar's four.
        assertEquals(3, menu.size());
        menu.performIdentifierAction(R.id.action_review, 0);
        assertEquals(AppConstants.APP_URL + AppConstants.REVIEW, loaded());
        assertEquals(View.VISIBLE, activity.bottom.getVisibility());
        menu.performIdentifierAction(R.id.action_ordernow, 0);
        assertEquals(AppConstants.APP_URL + AppConstants.ORDERS, loaded());
        // Order now sets the bar to GONE, where review left it visible.
        assertEquals(View.GONE, activity.bottom.getVisibility());
        menu.performIdentifierAction(R.id.action_home, 0);
        assertEquals(AppConstants.APP_URL, loaded());
    }

    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backStepsThroughHistoryThenAsksBeforeClosing() {
        // Two history entries let the first back press go back in the WebView instead of reaching
        // the close dialog.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(AppConstants.APP_URL + AppConstants.REVIEW);
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(HOME, activity.hybridAppView.getUrl());
        assertFalse(activity.isFinishing());

        // With no history left, back asks for confirmation instead of finishing.
        press(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure you want to close Shop?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps the activity open, so the next back press asks again.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        press(KeyEvent.KEYCODE_BACK);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("yes", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Changes only the orientation. Robolectric's configurationChange calls onConfigurationChanged
     * when the activity declares it handles the change, and recreates the activity otherwise. The
     * assertSame therefore checks the first path.
     */
    private void rotate() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
    }

    @Test
    public void rotationWhileTheHomePageLoadsShowsTheSplashAgain() {
        // Here the home page has started a second time and has not finished when the rotation
        // comes.
        web.pushEntryToHistory(HOME);
        client.onPageStarted(activity.hybridAppView, HOME, null);
        client.onPageFinished(activity.hybridAppView, HOME);
        client.onPageStarted(activity.hybridAppView, HOME, null);
        rotate();
        assertEquals(View.VISIBLE, activity.splashImage.getVisibility());
        assertEquals(View.INVISIBLE, activity.hybridAppView.getVisibility());
    }

    /** The engine's report for a page that has fully loaded. */
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            return 100;
        }
    }

    @Test
    @Config(shadows = LoadedWebView.class)
    public void rotationOnALoadedPageKeepsThePageShown() {
        // The page is started and finished once, with progress 100, so it stays visible through
        // the rotation and the splash stays hidden.
        web.pushEntryToHistory(HOME);
        client.onPageStarted(activity.hybridAppView, HOME, null);
        client.onPageFinished(activity.hybridAppView, HOME);
        rotate();
        assertEquals(View.VISIBLE, activity.hybridAppView.getVisibility());
        assertEquals(View.INVISIBLE, activity.splashImage.getVisibility());
    }
}
