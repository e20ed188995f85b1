/*
 * Registers notification channels and posts or cancels notifications through the system
 * NotificationManager. On API 26 and above, createChannel must run before sendNotification,
 * because sendNotification passes its notifyId as the channel id. The same notifyId, parsed as an
 * Int, is also the notification id, so the channel ids created here double as notification ids.
 * cancelNotification parses the id the same way to remove what sendNotification posted.
 */
package app.util

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import app.config.MainApplication
import app.res.AppResources

object NotificationSender {

    /**
     * TargetApi only quiets lint and adds no runtime check, so this must be called only on API 26
     * or above. The AdmChannel group is created first so that it exists when every channel refers
     * to it. Android keeps the importance and sound of a channel that already exists, so changes
     * to those here do not reach devices that have already created the channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createChannel(context: Context) {
        val cGroup = NotificationChannelGroup("AdmChannel", "AdmChannel")
        getNotificationManager(context).createNotificationChannelGroup(cGroup)

        NotificationChannel("1",
            context.getString(AppResources.StringResources.notification_channel_normal_title),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = context.getString(AppResources.StringResources.notification_channel_normal_title)
            group = "AdmChannel"
            lightColor = Color.GREEN
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            getNotificationManager(context).createNotificationChannel(this)
        }

        NotificationChannel("3",
            context.getString(AppResources.StringResources.notification_channel_notice_title),
            NotificationManager.IMPORTANCE_HIGH).apply {
            description = context.getString(AppResources.StringResources.notification_channel_notice_description)
            group = "AdmChannel"
            lightColor = Color.GREEN
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            getNotificationManager(context).createNotificationChannel(this)
        }

        NotificationChannel("2",
            context.getString(AppResources.StringResources.notification_channel_order_notice_title),
            NotificationManager.IMPORTANCE_HIGH).apply {
            description = context.getString(AppResources.StringResources.notification_channel_order_notice_description)
            group = "AdmChannel"
            lightColor = Color.GREEN
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            getNotificationManager(context).createNotificationChannel(this)
        }

        NotificationChannel("99",
            context.getString(AppResources.StringResources.notification_channel_message_notice_title),
            NotificationManager.IMPORTANCE_HIGH).apply {
            description = context.getString(AppResources.StringResources.notification_channel_order_notice_description)
            group = "AdmChannel"
            lightColor = Color.GREEN
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            getNotificationManager(context).createNotificationChannel(this)
        }

        // The foreground channel is silent, with no sound, no vibration and no badge, and is
        // private on the lock screen; unlike the others it takes a fixed name rather than a string
        // resource.
        NotificationChannel(
            "8888",
            "foreGround Channel",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            group = "AdmChannel"
            lightColor = Color.GREEN
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            setSound(null, null)
            vibrationPattern = null
            setShowBadge(false)
            getNotificationManager(context).createNotificationChannel(this)
        }
    }

    /**
     * notifyId must be numeric; a non-numeric id makes toInt throw NumberFormatException.
     */
    fun cancelNotification(notifyId: String) {
        getNotificationManager(MainApplication.appContext).cancel(notifyId.toInt())
    }

    private fun getNotificationManager(cx: Context) =
        cx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * A defaults value of -1 leaves the builder's defaults unset; a null intent posts a
     * notification that opens nothing when tapped but still clears itself through setAutoCancel.
     */
    fun sendNotification(notifyId: String, title: String?, ticker: String?, text: String?, defaults: Int, intent: PendingIntent?) {
        val mBuilder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(MainApplication.appContext, notifyId)
                .setSmallIcon(AppResources.MipmapIds.ic_launcher)
                .setContentTitle(title)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText(text)
        } else {
            // Before API 26 there are no channels, so the builder is created without a channel id.
            NotificationCompat.Builder(MainApplication.appContext)
                .setSmallIcon(AppResources.MipmapIds.ic_launcher)
                .setContentTitle(title)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText(text)
        }

        if (defaults != -1) mBuilder.setDefaults(defaults)
        if (intent != null) mBuilder.setContentIntent(intent)

        val mNotificationManager = getNotificationManager(MainApplication.appContext)
        // Posting again with the same notifyId replaces the earlier notification rather than
        // adding another; a non-numeric id throws here, after the builder has been built.
        mNotificationManager.notify(notifyId.toInt(), mBuilder.build())
    }
}
