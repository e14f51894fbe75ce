/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message made from the extras of
 * the intent that delivered it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    /**
     * This stub has no accessors, unlike Firebase's RemoteMessage, which offers getData().
     */
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
