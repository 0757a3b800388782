/*
 * On each token refresh, fetches the current instance ID token and logs only whether one came
 * back, not the token itself.
 */
package test.gifsplashscreen;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    private static final String REG_TOKEN = "REG_TOKEN";
    @Override
    public void onTokenRefresh() {

        String recent_token = FirebaseInstanceId.getInstance().getToken();
        Log.d("zzzzzz", recent_token != null ? "token received" : "no token");

    }
}
