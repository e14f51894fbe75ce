/*
 * These Robolectric tests arm the alarm through Utilities.setAlarmNotification, a boot broadcast
 * or a started FirebaseInstance, and fire it or send AlarmCenter broadcasts directly. They then
 * read the shadowed AlarmManager and NotificationManager to check what was scheduled or posted.
 * assertAlarmArmed holds the shared checks on the scheduled alarm and is also called from
 * MainActivityTest. The time-zone test changes the JVM default zone and restores it in a finally
 * block, because Calendar.getInstance and the code under test both read that default.
 */
package com.eltefen.sindhi.to.english.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Job 2, the word of the day, and jobs 3 and 4, which re-arm the daily alarm that fires it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Robolectric builds a new application for each test, so these shadows start with no alarms or
     * notifications from earlier tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    /** Checks that the one daily alarm is armed to broadcast to AlarmCenter with "notif_game", and returns it. */
    static ScheduledAlarm assertAlarmArmed(Context context) {
        List<ScheduledAlarm> scheduled = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
        // Exactly one is required, so a second arming must replace the first alarm rather than add
        // another beside it.
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The saved intent is the one the PendingIntent was built from, so its component and
        // extras show where the alarm will deliver.
        Intent target = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmCenter.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getBooleanExtra("notif_game", false));
        return alarm;
    }

    @Test
    public void alarmPostsWordOfDay() throws Exception {
        new Utilities().setAlarmNotification(context);
        // fireAlarm only sends the PendingIntent; idling the main looper is what runs
        // AlarmCenter's receiver and lets it post.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("1005", notification.getChannelId());
        // The channel's sound must be the app's raw alert resource, addressed by package name and
        // resource id.
        assertEquals(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alert),
                notifications.getNotificationChannel("1005").getSound());
        assertEquals(context.getString(R.string.title_word_of_day),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // The group captures the text between "is - " and ". Click"; for example "Word of the day
        // is - apple. Click to learn more!" yields "apple".
        Matcher text = Pattern.compile("Word of the day is - (.+)\\. Click to learn more!")
                .matcher(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(text.matches());
        String word = text.group(1);
        String dictionary = new String(context.getAssets().open("dictionary_words.json").readAllBytes(), "UTF-8");
        // Matching the word with its surrounding quotes against the serialized array requires a
        // whole entry, so part of a longer entry does not count.
        assertTrue(new JSONArray(dictionary).toString().contains("\"" + word + "\""));

        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        // A PendingIntent for activities can hold a stack of intents; the last one is the activity
        // shown on top.
        Intent open = opened[opened.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(word, open.getStringExtra("wod"));
    }

    @Test
    public void broadcastWithoutNotifGamePostsNothing() {
        // Neither broadcast carries notif_game, one has only a notification id and one has no
        // extras, so AlarmCenter must post nothing for either.
        context.sendBroadcast(new Intent(context, AlarmCenter.class).putExtra(AlarmCenter.NOTIFICATION_ID, 1));
        context.sendBroadcast(new Intent(context, AlarmCenter.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void alarmFirstFiresAtNextSevenPmTodayBeforeSixAndTomorrowFromSix() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // At local noon the first alarm is expected today at 19:00, and at 18:00 it is
            // expected tomorrow.
            assertFirstAlarmDaysAhead(12, 0);
            assertFirstAlarmDaysAhead(18, 1);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Arms the alarm twice in a zone where it is now localHour, and checks its first time. */
    private void assertFirstAlarmDaysAhead(int localHour, int days) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset makes the local hour equal localHour and is folded into the range -11 to +12.
        // For example, utcHour 20 and localHour 12 give floorMod(3, 24) - 11 = -8, and 20 - 8 =
        // 12.
        int offset = Math.floorMod(localHour - utcHour + 11, 24) - 11;
        // The format %+03d keeps the sign and pads to two digits, so the zone names come out as
        // GMT-08:00 or GMT+12:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_MONTH, days);
        expected.set(Calendar.HOUR_OF_DAY, 19);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);

        // Arming twice checks that a repeated call leaves one alarm, not two.
        new Utilities().setAlarmNotification(context);
        new Utilities().setAlarmNotification(context);

        assertEquals(expected.getTimeInMillis() / 1000, assertAlarmArmed(context).triggerAtTime / 1000);
    }

    @Test
    public void bootRearmsAlarm() {
        // This is an implicit broadcast, so it reaches only the receivers the manifest declares
        // for boot completion.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertAlarmArmed(context);
    }

    @Test
    public void pushRearmsAlarm() {
        // Starting the service with a MESSAGING_EVENT intent routes it through onStartCommand to
        // onMessageReceived, which must re-arm the alarm.
        Robolectric.buildService(FirebaseInstance.class, new Intent(FirebaseMessagingService.MESSAGING_EVENT))
                .create().startCommand(0, 1);

        assertAlarmArmed(context);
    }
}
