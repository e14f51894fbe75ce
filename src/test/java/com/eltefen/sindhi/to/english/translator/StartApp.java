/*
 * Launches MainActivity once with a local token server, waits for its background requests, and
 * prints the screen text, the next alarm, the myPref preferences and the tokens the server stored.
 * It asserts nothing, so it only fails if a step throws.
 */
package com.eltefen.sindhi.to.english.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.TokenBackend;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The start: launches MainActivity as Android's launcher would, against the backend stand-in, and
 * prints what came of it. Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TokenBackend backend = new TokenBackend();
        Utilities.backendUrl = backend.url();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            PushTokenTest.finishRequests();

            ViewGroup content = activity.findViewById(android.R.id.content);
            // The content view's first child is cast to TextView, so the screen must be a single
            // text view there.
            System.out.println("Screen shows: " + ((TextView) content.getChildAt(0)).getText());
            ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("Next alarm: " + new Date(alarm.triggerAtTime) + ", repeating every "
                    + alarm.interval / AlarmManager.INTERVAL_HOUR + " h, to "
                    + target.getComponent().getClassName() + " with notif_game="
                    + target.getBooleanExtra("notif_game", false));
            System.out.println("Preferences " + MainActivity.myPref + ": "
                    + activity.getSharedPreferences(MainActivity.myPref, Context.MODE_PRIVATE).getAll());
            System.out.println("Backend stored (token=package): " + backend.tokens());
        } finally {
            // Stopping in finally shuts the server down even when a print step throws.
            backend.stop();
        }
    }
}
