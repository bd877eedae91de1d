package app

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ModListAdapter
import com.meltario.neightyfive.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.ieronio.lucky.block.R
import site.SiteServer
import java.time.Duration

/**
 * Runs the main looper, letting background work finish, until the condition holds (10 s at most).
 */
fun waitFor(condition: () -> Boolean) {
    // Gives up after 10 s.
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        // The sleep gives worker threads time. idleFor moves the paused main looper on 20 ms and
        // runs what was posted, such as postValue results.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    // Checks once more, so a condition met right at the deadline still passes.
    assertTrue("timed out waiting", condition())
}

/**
 * Starts the stand-in site and MainActivity, and waits for the list of mods.
 */
fun startApp(): MainActivity {
    SiteServer.start()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Placeholders come first; this waits for the feed's adapter.
    waitFor { activity.findViewById<RecyclerView>(R.id.homeRecycler)?.adapter is ModListAdapter }
    return activity
}

/**
 * Taps the row of the mod at index in the list.
 */
fun MainActivity.tapMod(index: Int) {
    val list = findViewById<RecyclerView>(R.id.homeRecycler)
    // Rows exist only once laid out.
    waitFor { list.childCount > index }
    list.getChildAt(index).findViewById<View>(R.id.itemButton).performClick()
    // Runs the work queued by the click, such as the switch of screens.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Stores the prompt as answered, as a dismissed prompt does. */
fun skipPrompt() {
    RuntimeEnvironment.getApplication()
        .getSharedPreferences(MainActivity::class.java.name, Context.MODE_PRIVATE).edit().putBoolean("IAR", false).commit()
}

/**
 * Null when the mod screen is not showing.
 */
fun MainActivity.modTitle(): String? = findViewById<TextView>(R.id.modTitle)?.text?.toString()
