/*
 * Entry activity. On each creation it shows activity_main, asks ModStore to load the feed from the
 * feed_url string and arranges a daily broadcast to AlarmReceiver. The reminder needs a
 * notification channel and a repeating alarm.
 */
package com.meltario.neightyfive

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import app.data.ModStore
import com.meltario.neightyfive.utils.notification.AlarmReceiver
import ru.ieronio.lucky.block.R

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ModStore.load(getString(R.string.feed_url))
        scheduleReminder()
    }

    /**
     * Creates the channel AlarmReceiver posts to (from Android 13 the system then asks for the
     * notification permission, as the app targets API 32) and wakes it about once a day.
     */
    private fun scheduleReminder() {
        // Creating a channel with an id that already exists keeps a single channel, so this can
        // repeat on every launch.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("channel_1", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.app_name))
                .build()
        )
        // The request code, intent and FLAG_UPDATE_CURRENT are the same on every launch, so the
        // same PendingIntent comes back and setting the alarm replaces the earlier one instead of
        // adding another. FLAG_IMMUTABLE is required from API 31.
        val reminder = PendingIntent.getBroadcast(
            this, 0, Intent(this, AlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The first firing comes one day after launch, then about every INTERVAL_DAY, which
        // ReminderTest checks. The system may shift inexact alarms.
        getSystemService(AlarmManager::class.java).setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
            AlarmManager.INTERVAL_DAY,
            reminder
        )
    }
}
