/*
 * Turns each incoming Firebase data message into a tapped-to-open notification for PickUpActivity.
 * onMessageReceived reads three keys from the message's data map and passes them to
 * sendNotification. That method builds an Intent carrying the request id, wraps it in a
 * PendingIntent and posts the notification on the channel named by TAG. notificationId is
 * per-service-instance state: it serves as the PendingIntent request code and the notification id,
 * and it grows by one after each post.
 */
package sipl.deliverySolutions.FirebaseCloudMessaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fentevo.deliverySolutions.R;

import java.util.Date;
import java.util.Map;

import sipl.deliverySolutions.base.PickUpActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Epoch seconds, wrapped into int range by the modulo; for example a clock of 5000 ms gives 5.
     */
    int notificationId = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

         // Any exception while reading the map or posting is caught and only printed, so a bad
         // message is dropped without a notification.
         if (remoteMessage != null) {

            try {
                Map<String, String> data = remoteMessage.getData();

                // Map.get gives null for an absent key, so a message missing a key still posts,
                // with an empty title, text or request id.
                String title = data.get("initiatetitle");
                String body = data.get("initiatebody");
                String requestId = data.get("initiateActivity");

                sendNotification(title, body, requestId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void sendNotification(String title, String messageBody, String requestId) {

        Intent intent = new Intent(this, PickUpActivity.class);
        intent.putExtra("FROMPAGE", "NOTIFICATION");
        intent.putExtra("REQUESTID", requestId);
        // The action is not used for routing; a unique timestamp makes each Intent unequal to
        // earlier ones, so getActivity builds a new PendingIntent instead of reusing one that
        // holds an older REQUESTID.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once; the request code equals the id
        // used by notify below.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id given here is TAG, the same id the channel below is created with, so the
        // two must stay equal.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, TAG)
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)   //Dismiss the notification on click
                .setWhen(System.currentTimeMillis())
                .setSound(defaultSoundUri)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(messageBody)
                .setContentIntent(pendingIntent)
                .setOngoing(true);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(messageBody);

        notificationBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification shows only on a channel, which is made here the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(TAG, "Pickups", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Post-increment: this notification takes the current id and the next one from this
        // instance gets id + 1, so earlier notifications are not replaced.
        notificationManager.notify(notificationId++, notificationBuilder.build());
    }
}
