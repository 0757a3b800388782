/*
 * A WebViewClient that logs each requested URL and loads it into the same WebView itself. It keeps
 * a ProgressBar passed in through setProgressBar, and its page start hook defers to the default
 * behaviour.
 */
package test.gifsplashscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.utils.AppConstants;

public class HybridWebClient extends WebViewClient {

    ProgressBar mProgress;

    Context webContext;


    public HybridWebClient( ) {

    }


    public void setProgressBar(ProgressBar progress) {

        mProgress = progress;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(HybridWebClient.class.getName(),url );


        if(AppConstants.APP_URL.equals(url)){

        }
        if((AppConstants.APP_URL + AppConstants.ORDERS).equals(url)){

        }
        if((AppConstants.APP_URL + AppConstants.REVIEW).equals(url)){

        }


        // Loading here and returning true keeps every navigation inside this WebView, whatever the
        // URL comparisons above decide.
        view.loadUrl(url);

        return true;
    }


    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    public void showProgress(ProgressBar progress) {

    }


}
