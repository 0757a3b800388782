/*
 * Applies a fixed set of WebSettings to a WebView and loads pages into it. setAppDefaults ends by
 * loading APP_URL, so calling it starts the first page load, and any WebViewClient that should see
 * that load has to be set on the view beforehand. navigateToMenu only loads the URL it is given.
 */
package com.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AppUtilities {
    protected WebView webview;
    protected WebSettings settings;

    /**
     * Some settings go through s and others through v.getSettings(). HybridWebView passes v's own
     * settings as s.
     */
    public void setAppDefaults(WebView v,  WebSettings s){
        //setting the app defaults for the webview
       s.setBuiltInZoomControls(false);
       s.setJavaScriptEnabled(AppConstants.JAVASCRIPT_ENABLE);
       s.setUseWideViewPort(AppConstants.APP_DEFAULT_VALUE);
       s.setLoadWithOverviewMode(AppConstants.APP_DEFAULT_VALUE);
       v.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
       v.getSettings().setAppCacheEnabled(AppConstants.CACHE_ENABLE);
       v.getSettings().setDomStorageEnabled(AppConstants.APP_DEFAULT_VALUE);
       v.getSettings().setSaveFormData(AppConstants.APP_DEFAULT_VALUE);
       v.getSettings().setSavePassword(false);
       v.getSettings().enableSmoothTransition();
       v.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT);
       v.requestFocusFromTouch();
       v.getSettings().setAppCacheEnabled(AppConstants.CACHE_ENABLE);
       // The load comes last so that every setting above is already in place when the page starts.
       v.loadUrl(AppConstants.APP_URL);

    }

    public void navigateToMenu(WebView view, String url ){
        view.loadUrl(url);
    }

 }
