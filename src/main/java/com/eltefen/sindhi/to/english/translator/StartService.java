package com.eltefen.sindhi.to.english.translator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* Broadcast receiver class
 * In order to set notification again
 */

public class StartService extends BroadcastReceiver {
    /**
     * Re-arms the alarm on whatever broadcast this receiver is registered for, since alarms set
     * through AlarmManager do not survive a reboot.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Utilities u = new Utilities();
        u.setAlarmNotification(context);
    }
}
