/*
 * Tests the path of a push token through FirebaseInstance.onNewToken and the connectivity-change
 * receiver to a local HTTP server, and the myPref preferences that record it. The token is stored
 * with a synced flag, which becomes true only after the server accepts it. An unsynced token is
 * sent again on the next network change, while online. finishRequests makes each test wait for
 * background sends before checking the server and preferences.
 */
package com.eltefen.sindhi.to.english.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import backend.TokenBackend;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 5 and 6: a new push token, and resending an unsynced one on a network change. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = context.getSharedPreferences(FirebaseInstance.myPref, Context.MODE_PRIVATE);
    private final ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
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

    /** Waits for the requests that were started, then runs their answers on the main thread. */
    static void finishRequests() throws InterruptedException {
        // The latch task is queued behind any requests already on the serial executor, which
        // AsyncTask.execute uses by default. Because that executor runs one task at a time, the
        // countdown happens only after those requests finish. The main looper is then idled so
        // their results are handled.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // If the requests have not finished within 60 seconds, the test fails here rather than
        // hanging.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private void newToken(String token) throws InterruptedException {
        // Calls onNewToken directly on a created service, as the messaging system would when it
        // issues a token.
        Robolectric.buildService(FirebaseInstance.class).create().get().onNewToken(token);
        finishRequests();
    }

    private void networkChanged() throws InterruptedException {
        // The receiver runs on the main looper, and any send it starts is awaited by
        // finishRequests.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        finishRequests();
    }

    private void storeToken(String token, boolean isSynced) {
        // commit writes synchronously, so the token is in place before the broadcast reads it.
        pref.edit().putString(FirebaseInstance.firebaseKey, token).putBoolean(FirebaseInstance.synced, isSynced).commit();
    }

    @Test
    public void newTokenOnlineIsSentAndStoredSynced() throws Exception {
        // The space, slash, plus and equals signs must survive URL encoding: the server decodes +
        // as a space, so an exact match shows the app encoded the query.
        newToken("id:APA91 token/+=");

        assertEquals(context.getPackageName(), backend.tokens().get("id:APA91 token/+="));
        assertEquals("id:APA91 token/+=", pref.getString(FirebaseInstance.firebaseKey, null));
        assertTrue(pref.getBoolean(FirebaseInstance.synced, false));
    }

    @Test
    public void newTokenOfflineIsStoredUnsynced() throws Exception {
        goOffline();

        newToken("offline-token");

        assertTrue(backend.tokens().isEmpty());
        assertEquals("offline-token", pref.getString(FirebaseInstance.firebaseKey, null));
        assertFalse(pref.getBoolean(FirebaseInstance.synced, true));
    }

    @Test
    public void networkChangeSendsUnsyncedTokenOnlyWhenOnline() throws Exception {
        storeToken("waiting-token", false);
        // The default network is kept here so the test can go back online later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        goOffline();
        networkChanged();
        assertTrue(backend.tokens().isEmpty());
        // While offline, the stored token must stay unsynced.
        assertFalse(pref.getBoolean(FirebaseInstance.synced, true));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        networkChanged();

        assertEquals(context.getPackageName(), backend.tokens().get("waiting-token"));
        assertTrue(pref.getBoolean(FirebaseInstance.synced, false));
    }

    @Test
    public void networkChangeDoesNotResendSyncedToken() throws Exception {
        // A token already marked synced must not be sent again.
        storeToken("synced-token", true);

        networkChanged();

        assertTrue(backend.tokens().isEmpty());
    }

    @Test
    public void sendDoesNotHoldTheCallerWhileTheBackendIsSilent() throws Exception {
        // Takes the connection and never answers; the request ends when the socket closes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // With a backlog of 1, the socket accepts the connection at the system level but never
            // reads or answers.
            Utilities.backendUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            long start = System.nanoTime();

            Robolectric.buildService(FirebaseInstance.class).create().get().onNewToken("slow-token");

            // onNewToken must return within five seconds, so the send has to run off the calling
            // thread.
            assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(5));
        }
        // Closing the socket ends the pending request as a failure, so the token stays stored but
        // unsynced.
        finishRequests();
        assertEquals("slow-token", pref.getString(FirebaseInstance.firebaseKey, null));
        assertFalse(pref.getBoolean(FirebaseInstance.synced, true));
    }

    @Test
    public void failedSendKeepsTokenUnsyncedUntilNextNetworkChange() throws Exception {
        // Stopping the server makes the send fail with no listener.
        backend.stop();

        newToken("unsent-token");

        assertEquals("unsent-token", pref.getString(FirebaseInstance.firebaseKey, null));
        assertFalse(pref.getBoolean(FirebaseInstance.synced, true));

        // The new server has a new port, so the URL is set again, and @After stops this instance.
        backend = new TokenBackend();
        Utilities.backendUrl = backend.url();
        networkChanged();

        assertEquals(context.getPackageName(), backend.tokens().get("unsent-token"));
        assertTrue(pref.getBoolean(FirebaseInstance.synced, false));
    }
}
