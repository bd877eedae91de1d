/*
 * Posts a notification whenever this receiver gets a broadcast. It builds an intent that opens
 * MainActivity and wraps it in a PendingIntent. The notification uses channel_1, shows the app
 * name as its title and picks a random line from notification_texts. Its id is fixed at 101, so a
 * later notification replaces the earlier one instead of stacking.
 */
package com.meltario.neightyfive.utils.notification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.meltario.neightyfive.MainActivity
import ru.ieronio.lucky.block.R

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val activityIntent = Intent(Intent.ACTION_MAIN).apply {
            setClass(context, MainActivity::class.java)
            // Brings an existing MainActivity to the top rather than adding a copy.
            setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
        val pendingIntent = PendingIntent.getActivity(
            context, 0, activityIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        val builder = NotificationCompat.Builder(context, "channel_1").apply {
            setContentTitle(context.getString(R.string.app_name))
            val texts = context.resources.getStringArray(R.array.notification_texts)
            // random() throws if the string array is empty.
            setContentText(texts.random())
            setSmallIcon(R.mipmap.ic_launcher)
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }
        val manager = NotificationManagerCompat.from(context)
        manager.notify(101, builder.build())
    }
}
