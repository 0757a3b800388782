/*
 * Hosts the shop site in one WebView, with a GIF splash overlay, a progress bar and a bottom
 * navigation bar laid over it. onCreate finds the views, subscribes to the offers topic and
 * installs WebClients, then lets AppUtilities apply the settings and load the home page. Each page
 * start calls showSplash. On the home page, and only while splashShown is false, it shows the GIF;
 * on any other page it shows the progress bar. Each page finish hides both overlays, shows the bar
 * again and checks the bar item that matches the loaded URL. The bottom bar, the options menu and
 * the back key all act on this one WebView.
 */
package test.gifsplashscreen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.utils.AppConstants;
import com.utils.AppUtilities;
import com.utils.BottomNavigationViewHelper;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class HybridWebView extends AppCompatActivity {

    /**
     * This is the request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    GifImageView gifImageView;
    WebView hybridAppView;
    AppUtilities util;
    BottomNavigationView bottom;
    ProgressBar mProgress;

    ImageView splashImage;

    Context c;
    Menu bottomMenu;
    /**
     * showSplash sets this after it reveals the splash, so later home-page starts skip it.
     * onConfigurationChanged and onDestroy clear it again.
     */
    boolean splashShown;
    Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //no title to the layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView has to follow requestWindowFeature, because window features must be
        // requested before any content is added.
        setContentView(R.layout.activity_main);

        activity = this;
        // Subscribing to TOPIC lets this device receive the messages sent to that topic, which
        // MyFirebaseMessagingService turns into notifications.
        FirebaseMessaging.getInstance().subscribeToTopic(AppConstants.TOPIC);

        //webview finder
        hybridAppView =  findViewById(R.id.webView1);
        splashImage = findViewById(R.id.splashImg);
        // The splash image and the progress bar both start hidden. showSplash decides which
        // overlay the first page load reveals.
        splashImage.setVisibility(View.INVISIBLE);
        gifImageView      =  findViewById(R.id.gifImageView);
        bottom            =  findViewById(R.id.bottom_toolbar);
        BottomNavigationViewHelper.disableShiftMode(bottom);
        mProgress         =  findViewById(R.id.webProgressbar);
        mProgress.setVisibility(View.GONE);
        splashShown       = false ;
        // If splash.gif cannot be read, the exception is ignored, gifImageView gets no frames and
        // setup carries on.
        try (InputStream gif = this.getAssets().open("splash.gif")) {
            // The whole GIF is read into memory and given to the view as a byte array. The
            // try-with-resources block closes the stream.
            byte[] bytes = IOUtils.toByteArray(gif);
            gifImageView.setBytes(bytes);
        } catch (IOException e) {

        }

        final WebSettings settings = hybridAppView.getSettings();
        util              = new AppUtilities();//creates an instance of the class with utility functions

        HybridWebClient client = new HybridWebClient();

        // WebClients is installed before setAppDefaults starts the first load. Its onPageStarted
        // and onPageFinished therefore drive the overlays from the very first page.
        hybridAppView.setWebViewClient(new WebClients());
        hybridAppView.setWebChromeClient(new WebChromeClient());

        //THIS IS THE POINT AT WHICH WE LOAD THE WEBPAGE
        util.setAppDefaults(hybridAppView, settings); //sets the values of the settings to follow the requests or instructions of the passed in values

        bottom.setSelected(false);

        //navigation buttons
        bottom.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_home:
                        util.navigateToMenu(hybridAppView, AppConstants.APP_URL);
                        break;
                    case R.id.action_extras:
                        util.navigateToMenu(hybridAppView, AppConstants.APP_URL + AppConstants.EXTRAS);
                        break;
                    case R.id.action_ordernow:
                        util.navigateToMenu(hybridAppView, AppConstants.APP_URL + AppConstants.ORDERS);
                        break;
                    case R.id.action_review:
                        util.navigateToMenu(hybridAppView, AppConstants.APP_URL + AppConstants.REVIEW);
                        break;

                }
                // Returning true for every item tells the bar to show the tapped item as selected.
                return true;
            }
        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        // While a page is still loading, either orientation resets splashShown and reruns
        // showSplash on the current url, so rotating on the home page shows the splash again until
        // onPageFinished hides it; a fully loaded page, with no finish to come, is left as it is.
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE && hybridAppView.getProgress() < 100)
        {
            splashShown = false;
            showSplash(hybridAppView, hybridAppView.getUrl());
        }
        if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT && hybridAppView.getProgress() < 100)
        {
            splashShown = false;
            showSplash(hybridAppView, hybridAppView.getUrl());

        }

    }
    @Override
    protected void onDestroy(){

        super.onDestroy();
        splashShown = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The ids handled in onOptionsItemSelected are the same ids the bottom bar listener uses,
        // so a given id leads to the same URL from either menu.
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_home:
                util.navigateToMenu(hybridAppView, AppConstants.APP_URL);
                break;
           case R.id.action_ordernow:
                util.navigateToMenu(hybridAppView, AppConstants.APP_URL + AppConstants.ORDERS);

               // The bar stays hidden only until the order page finishes loading, because
               // onPageFinished makes it visible again for every URL.
               bottom.setVisibility(bottom.GONE);
                break;
            case R.id.action_review:
                util.navigateToMenu(hybridAppView, AppConstants.APP_URL + AppConstants.REVIEW);
                break;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.

        }
        // Every case, including the ones handled above, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }




    //THIS IS FOR THE BACKWARD BUTTON OF THE DEVICE
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the WebView's history. Only when there is nothing to go back to
        // does the key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && hybridAppView.canGoBack())
        {
            hybridAppView.goBack();
            return true;
        }
            return super.onKeyDown(keyCode, event);
    }
    //on exiting the app
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.app_name))
                .setMessage("Are you sure you want to close "+getString(R.string.app_name)+"?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This listener belongs to the Yes button, which reports
                        // DialogInterface.BUTTON_POSITIVE (-1), so text is "yes" here.
                        String text = which != 1 ? "yes" : "No";
                        Toast.makeText(getApplicationContext(),
                                text,Toast.LENGTH_SHORT).show();
                        // finish closes only this activity. The No button has no listener and just
                        // dismisses the dialog.
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Drives the splash and progress overlays and keeps the bottom bar's checked item in step with
     * the page that loaded.
     */
    class  WebClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {




            // Returning false lets the WebView load every URL itself, so the page start and finish
            // callbacks below run for each navigation.
            return false;
        }

        @Override
        public void onPageStarted(WebView view,String url, Bitmap favIcon) {
            // showSplash is the only method that makes the GIF or the progress bar visible. This
            // hook and onConfigurationChanged are its callers.
            showSplash(view, url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {

            // Whichever overlay showSplash revealed is hidden, and the page is shown, whatever the
            // URL.
            gifImageView.stopAnimation();
            gifImageView.setVisibility(View.INVISIBLE);
            splashImage.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.INVISIBLE);
            bottom.setVisibility(bottom.VISIBLE);

            if(url.equals(AppConstants.APP_URL + AppConstants.ORDERS)){
                bottom.getMenu().findItem(R.id.action_ordernow).setCheckable(true);
                bottom.getMenu().findItem(R.id.action_ordernow).setChecked(true);
            }
            if(url.equals(AppConstants.APP_URL + AppConstants.REVIEW)){
                bottom.getMenu().findItem(R.id.action_review).setCheckable(true);
                bottom.getMenu().findItem(R.id.action_review).setChecked(true);
            }
            if(AppConstants.APP_URL.equals(url.substring(0, url.length()- 1))){
                bottom.getMenu().findItem(R.id.action_home).setCheckable(true);
                bottom.getMenu().findItem(R.id.action_home).setChecked(true);
            }
            if(url.equals(AppConstants.APP_URL + AppConstants.EXTRAS)){
                bottom.getMenu().findItem(R.id.action_extras).setCheckable(true);
                bottom.getMenu().findItem(R.id.action_extras).setChecked(true);
            }
            // On any URL containing the login address, a script runs in the page and hides the
            // element with id social-login-btn. Other URLs are only logged.
            if(url.contains("https://login.example/login")){
                hybridAppView =  findViewById(R.id.webView1);
                          hybridAppView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                          hybridAppView.loadUrl("javascript:(function() { document.getElementById('social-login-btn').style.display='none';})()");
            }else{
                Log.i("zzzload", url);
            }


        }
    }





    /**
     * Shows the splash only for the home page and only while splashShown is false; any other url
     * hides the WebView behind the progress bar.
     */
    private void showSplash( WebView view,String url){

        Log.i("zzz", String.valueOf(splashShown));
        if(AppConstants.APP_URL.equals( url.substring(0, url.length()- 1) )){
            // Once splashShown is true, a home-page start changes nothing here, and the WebView
            // keeps its current visibility until onPageFinished.
            if (!splashShown){
                view.setVisibility(View.INVISIBLE);
                splashImage.setVisibility(View.VISIBLE);
                gifImageView.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.INVISIBLE);
                gifImageView.startAnimation();
              bottom.setVisibility(bottom.INVISIBLE);
                splashShown = true;
            }
        }else{
            view.setVisibility(View.INVISIBLE);
            // The WebView stays hidden behind the progress bar until onPageFinished reverses both.
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Estimates the screen diagonal in inches and reports a tablet at 7 inches or more.
     */
    private boolean checkIsTablet(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // widthPixels is an int and xdpi a float, so the division is floating point. For example,
        // 1080 by 1920 pixels at 480 dpi gives 2.25 and 4 inches, and sqrt(5.0625 + 16) ≈ 4.59, so
        // the method returns false.
        double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels/dm.ydpi, 2);
        double screenInches = Math.sqrt(x+y);

        Log.i("SSSSSSSSSSSSSSSSSSSSSSS", String.valueOf(screenInches) );
        if (screenInches>= 7 ){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. A resolvable problem shows Google's
     * error dialog. Any other problem logs the failure and finishes this activity. Both failure
     * paths return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("ZZZZ", "This device is not supported");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the activity itself as its Context.
     */
    public Context prefContext() {
        return this;
    }
}
