package com.eltefen.sindhi.to.english.translator;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

/* Utilities class for usage of app
 * To send creation and refresh of firebase token to backend
 * Check for connectivity
 * Setting up alarm for notification
 */

public class Utilities {
        /*
     * firebaseKey: Key name used for storing and retriving firebase token in preference
     * synced: Key name used to know if firebase token is synced with backend or not
     * NOTIFICATION_CHANNEL_ID Notification channel id used for uniquely identifying notification in later versions of Android
     * default_notification_channel_id Alias for default notification channel
     */
    public static final String firebaseKey = "firebase";
    public static final String synced = "synced";
    public static final String NOTIFICATION_CHANNEL_ID = "1005";
    private static final String default_notification_channel_id = "default" ;
    // Address of the backend that stores push tokens; the start and the tests point it at a local one.
    public static String backendUrl = "https://backend.example/";

    /* Method to syn firebase token with backend
     * @param token: Firebase token that has to be shared with backend
     * @param context: Context for retriving package name
     * @param pref: Preference to modify firebase key. This token is required when sync fails
     */
    public void senFCMToken(String token, Context context, SharedPreferences pref){
        // Sends the token to the backend in the background and, once it answered, stores it,
        // with synced set to true only when the backend answered.
        String url = "";
        try {

            // The token is URL-encoded; the package name is added as is.
            url = backendUrl + "app/insertFCMinDB.php?token="+ URLEncoder.encode(token,"utf-8")+"&package="+ context.getPackageName();
            // The caller does not wait for the request; onPostExecute gets its response on the
            // main thread. The response is null after a network error, and the token then stays
            // unsynced to be sent again.
            HttpGetRequest br = new HttpGetRequest() {
                @Override
                protected void onPostExecute(String response) {
                    Log.d("senFCMToken", "Token sent for " + context.getPackageName());
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(firebaseKey, token);
                    editor.putBoolean(synced, response != null);
                    editor.commit();
                }
            };
            br.execute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    Http Get Request Class for send API hit to php
    */
    public class HttpGetRequest extends AsyncTask<String, Void, String>
    {
        /**
         * Both timeouts are in milliseconds, 15 seconds each.
         */
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        @Override
        protected String doInBackground(String... params){
            String stringUrl = params[0];
            String result;
            String inputLine;
            HttpURLConnection connection = null;
            try
            {
                URL myUrl = new URL(stringUrl);

                connection =(HttpURLConnection) myUrl.openConnection();
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                connection.connect();

                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line breaks, so a multi-line response comes back joined on one
                // line.
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                reader.close();
                streamReader.close();

                result = stringBuilder.toString();
            }
            catch(IOException e){
                e.printStackTrace();
                // On IOException the result is null rather than an error being raised to the
                // caller.
                result = null;
            }
            finally {
                // Releases the connection and its streams, also when reading failed.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return result;
        }

    }

    /* Method for checking if system is connected to network or not

     * @param context: Context for checking if internet is connected
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    /* Setting alart notification using calendar and broadcast
     *
     * @param context: Context for checking broadcast receiver
     */
    public void setAlarmNotification(Context context){
        // Schedules a repeating daily alarm at 19:00 local time that broadcasts to AlarmCenter.
        Calendar calendar = Calendar.getInstance();

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // From 18:00 on, the first alarm moves to tomorrow; between 18:00 and 19:00 today's 19:00
        // is skipped. Before 18:00 the target is today at 19:00.
        if (currentHour >= 18) { // Set For Tommorow if current time is 6 PM or later
                calendar.add(Calendar.DAY_OF_MONTH,1);

        }

        calendar.set(Calendar.HOUR_OF_DAY, 19); // Reset notification time to 7 PM each day
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Intent notificationIntent = new Intent(context, AlarmCenter.class);
        notificationIntent.putExtra("notif_game", true);
        // A fixed request code with the same intent gives back the same PendingIntent, so repeated
        // calls replace the alarm instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 99911,
                notificationIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        // Repeats every INTERVAL_DAY from the first trigger; RTC_WAKEUP wakes the device at that
        // wall-clock time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);


    }
}
