/*
 * Tests the daily reminder that MainActivity arranges, and DeviceFeatures' decision on China
 * Google devices. The first test fires the scheduled alarm and checks the notification
 * AlarmReceiver posts. The second sets the watch and cn.google features and the SDK level, then
 * reads the decision.
 */
package app

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Looper
import com.meltario.neightyfive.MainActivity
import deviceinfo.DeviceFeatures
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import ru.ieronio.lucky.block.R

@RunWith(RobolectricTestRunner::class)
class ReminderTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun dailyAlarmPostsTheReminder() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // setup runs onCreate, which schedules the alarm; peek reads it without removing it.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // Sending the operation delivers the broadcast to AlarmReceiver, and idle lets it run.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("channel_1", notification.channelId)
        // The text is picked from notification_texts and is not fixed, so only membership is
        // checked.
        assertTrue(context.resources.getStringArray(R.array.notification_texts)
            .contains(shadowOf(notification).contentText.toString()))
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    private fun chinaGoogleDevice(watch: Boolean, cnGoogle: Boolean, sdk: Int): Boolean {
        // Clears DeviceFeatures' cached answers so each call reads the features set below.
        DeviceFeatures.watchFeatureCache = null
        DeviceFeatures.cnGoogleFeatureCache = null
        shadowOf(context.packageManager).setSystemFeature("android.hardware.type.watch", watch)
        shadowOf(context.packageManager).setSystemFeature("cn.google", cnGoogle)
        val real = Build.VERSION.SDK_INT
        // SDK_INT is a static final field that ReflectionHelpers overwrites. The finally block
        // restores it so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try {
            assertEquals(watch, DeviceFeatures.isWatch(context))
            return DeviceFeatures.isChinaGoogleDevice(context)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real)
        }
    }

    @Test
    fun chinaGoogleDeviceIsAWatchWithCnGoogleBeforeO() {
        // Without a watch the answer is false. A watch at SDK 23 counts even without cn.google,
        // while at 25 it needs cn.google. At 35, which is past O, it does not count even with
        // cn.google.
        assertFalse(chinaGoogleDevice(watch = false, cnGoogle = true, sdk = 25))
        assertTrue(chinaGoogleDevice(watch = true, cnGoogle = false, sdk = 23))
        assertTrue(chinaGoogleDevice(watch = true, cnGoogle = true, sdk = 25))
        assertFalse(chinaGoogleDevice(watch = true, cnGoogle = false, sdk = 25))
        assertFalse(chinaGoogleDevice(watch = true, cnGoogle = true, sdk = 35))
    }
}
