/*
 * Launches MainActivity under Robolectric against a local HTTP token server and checks its two
 * startup effects: the daily alarm, and, only when online, a push token sent and saved as synced
 * in preferences. Utilities.backendUrl is static, so each test points it at its own server before
 * launching.
 */
package com.eltefen.sindhi.to.english.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import backend.TokenBackend;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: starting the app arms the daily alarm and syncs the push token when online. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = context.getSharedPreferences(MainActivity.myPref, Context.MODE_PRIVATE);
    private TokenBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new TokenBackend();
        Utilities.backendUrl = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void launch() throws InterruptedException {
        // setup runs the activity through create, start and resume; idling then runs any work
        // posted to the main thread, and finishRequests waits for the background sends.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PushTokenTest.finishRequests();
    }

    @Test
    public void launchOnlineArmsAlarmAndSyncsToken() throws Exception {
        launch();

        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(AlarmTest.assertAlarmArmed(context).triggerAtTime);
        // Only the hour is checked here, because the day depends on the time at which the test
        // runs.
        assertEquals(19, first.get(Calendar.HOUR_OF_DAY));

        // The token comes from the same FirebaseInstanceId singleton the activity used, so it
        // matches what was sent.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(context.getPackageName(), backend.tokens().get(token));
        assertEquals(token, pref.getString(MainActivity.firebaseKey, null));
        assertTrue(pref.getBoolean(MainActivity.synced, false));
    }

    @Test
    public void launchOfflineFetchesNoToken() throws Exception {
        // A null active network is how the app sees being offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        launch();

        // Offline, not even an unsynced token may be written, so the preferences stay empty.
        assertTrue(pref.getAll().isEmpty());
        assertTrue(backend.tokens().isEmpty());
    }
}
