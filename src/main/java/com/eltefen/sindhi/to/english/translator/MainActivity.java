/*
 * Starts the React Native screen and, on each creation, schedules the daily alarm and works to get
 * the push token to the backend. It shares the my_trans_app preferences and the firebase and
 * synced keys with FirebaseInstance, InternetUtilities and Utilities. A token stored with synced
 * set to false is picked up by InternetUtilities when the network returns.
 */
package com.eltefen.sindhi.to.english.translator;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.react.ReactActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

// React Activity
public class MainActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities u = new Utilities();
        SharedPreferences pref = getApplicationContext().getSharedPreferences(myPref, MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        u.setAlarmNotification(getApplicationContext());
        // While online, this fetches a token unless one is stored and marked synced. For example,
        // a stored token with synced false still takes this branch and sends a freshly fetched
        // token.
        if (!(pref.contains(firebaseKey) && pref.contains(synced) && pref.getBoolean(synced, false)) && Utilities.isInternetConnected(getApplicationContext())) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }

                            String token = task.getResult().getToken();
                            // Connectivity is checked again because the token arrives later and
                            // the network may have dropped in the meantime. When offline, the
                            // token is stored as unsynced for InternetUtilities to send later.
                            if(Utilities.isInternetConnected(getApplicationContext())){
                                Utilities u = new Utilities();
                                u.senFCMToken(token, getApplicationContext(), pref);

                            }else{
                                editor.putString(firebaseKey, token);
                                editor.putBoolean(synced, false);
                                editor.commit();
                            }
                        }
                    });
        }else if(pref.contains(firebaseKey) && pref.contains(synced) && !pref.getBoolean(synced, false) && Utilities.isInternetConnected(getApplicationContext())){
            u.senFCMToken(pref.getString(firebaseKey, null), getApplicationContext(), pref);
        }
    }

    private static final String TAG = "MainActivity";
    public static final String firebaseKey = "firebase";
    public static final String synced = "synced";
    public static final String myPref = "my_trans_app";

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        // Must match the component name that the JavaScript side registers, or nothing renders.
        return "ExampleTransApp";
    }
}
