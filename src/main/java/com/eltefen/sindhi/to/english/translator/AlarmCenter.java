/*
 * Receives the daily alarm broadcast and turns it into a word-of-the-day notification. Only
 * intents carrying the notif_game extra, which Utilities.setAlarmNotification adds, do anything;
 * all others are ignored. onReceive picks a random word through LanguageUtilities and builds a
 * notification with the app icon, a bundled sound, and a tap action that opens MainActivity with
 * the word in its wod extra. It then registers the channel on Android 8.0 and later, and posts the
 * notification.
 */
package com.eltefen.sindhi.to.english.translator;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class AlarmCenter extends BroadcastReceiver {

    public static String NOTIFICATION = "notification";

    public static String NOTIFICATION_ID = "notification-id";

    private static final String default_notification_channel_id = "default" ;
    public static final String NOTIFICATION_CHANNEL_ID = "1005";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent !=null && intent.getExtras() != null) {
            if(intent.getExtras().containsKey("notif_game")) {

                Uri alarmsound= Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alert);
                LanguageUtilities utils = new LanguageUtilities();
                String wod= utils.getWordOfDay(context.getString(R.string.language), context);

                // The channel given here is replaced by NOTIFICATION_CHANNEL_ID before build, so
                // the posted notification belongs to channel 1005, not to the default one.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, default_notification_channel_id);

                Notification notification;
                builder.setSmallIcon(R.mipmap.ic_launcher);
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
                builder.setLargeIcon(icon);

                builder.setContentTitle(context.getString(R.string.title_word_of_day));
                builder.setContentText("Word of the day is - "+ wod + ". Click to learn more!");
                builder.setSound(alarmsound);

                Intent resultIntent = new Intent(context, MainActivity.class);
                resultIntent.putExtra("wod", wod);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in
                // the newest extras, so tapping the notification opens MainActivity with the
                // latest word rather than an older one.
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                builder.setContentIntent(resultPendingIntent);
                builder.setAutoCancel(true);
                final String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
                builder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notification = builder.build();

                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // On Android 8.0 and later the channel, not the builder, decides the sound. The
                // channel is created before notify so that the channel id set on the builder
                // exists when the notification is posted.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();

                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
                    notificationChannel.setSound(alarmsound, audioAttributes);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // The alarm from Utilities puts no notification-id extra, so that notification is
                // posted under id 0, and each day's notification replaces the one before it.
                notificationManager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);

            }
        }
    }
}
