package com.utils;

public class AppConstants {
/**this is for the navigation menu item*/
 public static final String APP_URL = "https://shop.example";

 public static final String EXTRAS  = "/extras/";
 public static final String ORDERS  = "/ordernow/";
 public static final String REVIEW  = "/review/";
 //WEBSETTINGS CONSTANTS
 public static final boolean JAVASCRIPT_ENABLE   = true;
 public static final boolean CACHE_ENABLE        = true;
 /**
  * Shared by wide viewport, overview mode, DOM storage, form and password saving in AppUtilities.
  */
 public static final boolean APP_DEFAULT_VALUE   = true ;
 //FIREBASE NOTIFICATION
 public static final String FCM_TITLE = "Shop Offers";
 public static final String TOPIC     = "zillideepingoffers";  //this must be equal to the topic set on the firebase console

}
