package com.eltefen.sindhi.to.english.translator;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/* Class that implements Firebase Methods
 * In order to receive firebase client token and send it to backend
 *
 */
public class FirebaseInstance extends FirebaseMessagingService {

    /*
     * TAG : Alias for class name
     * firebaseKey: Key name used for storing and retriving firebase token in preference
     * synced: Key name used to know if firebase token is synced with backend or not
     * myPref: Preference name used for storing keys stated above
     */
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * These keys and the preference name must stay equal to the copies in MainActivity,
     * InternetUtilities and Utilities, which read and write the same entries.
     */
    public static final String firebaseKey = "firebase";
    public static final String synced = "synced";
    public static final String myPref = "my_trans_app";

    /*
     * On receive of push notification from firebase, this method will be called
     * Here we are setting up alarm to reschedule notification again.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any incoming push only re-arms the daily alarm; the message payload is not read.
        Log.d("Firebase","Message Received");
        Utilities u = new Utilities();
        u.setAlarmNotification(getApplicationContext());

    }

    /*
     * onNewToken method will be called whenever firebase token is refreshed
     * or regenerated and
     *
     * If internet is connected, it will pass token to senFCMToken to share it with backend
     * Else it will store it in preferences and update synced value to false.
     */
    @Override
    public void onNewToken(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(myPref, MODE_PRIVATE);
        // When online, senFCMToken stores the token and marks it synced only on success; if it
        // throws, nothing is stored here.
        if(Utilities.isInternetConnected(getApplicationContext())){
            Utilities u = new Utilities();
            u.senFCMToken(token, getApplicationContext(), pref);

        }else{
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(firebaseKey, token);
            editor.putBoolean(synced, false);
            // Stored unsynced, the token is sent later by InternetUtilities on a network change or
            // by MainActivity on start.
            editor.commit();
        }
    }

}
