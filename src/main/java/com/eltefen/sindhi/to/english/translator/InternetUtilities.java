package com.eltefen.sindhi.to.english.translator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/* Broadcast receiver class that implements on change of any network action
 * In order to send a stored, not yet synced firebase client token to backend
 *
 */

public class InternetUtilities extends BroadcastReceiver {
    /*
     * firebaseKey: Key name used for storing and retriving firebase token in preference
     * synced: Key name used to know if firebase token is synced with backend or not
     * myPref: Preference name used for storing keys stated above
     */
    public static final String firebaseKey = "firebase";
    /**
     * Must match the key names used by FirebaseInstance, MainActivity and Utilities for the same
     * preference file.
     */
    public static final String synced = "synced";
    public static final String myPref = "my_trans_app";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every network broadcast; without a connection it does nothing, and the stored
        // token waits for the next one.
        if(Utilities.isInternetConnected(context)){
            SharedPreferences pref = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
            // Sends only when a token is stored and not yet marked synced, so repeated broadcasts
            // after a successful send make no request.
            if(!pref.getBoolean(synced, false) && pref.getString(firebaseKey, null)!= null){
                Utilities u = new Utilities();
                u.senFCMToken(pref.getString(firebaseKey, null), context, pref);
            }
        }
    }
}
