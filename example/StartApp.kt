import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ModListAdapter
import app.waitFor
import com.meltario.neightyfive.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ieronio.lucky.block.R
import site.SiteServer

/**
 * The README's start command: the host's part only. Starts the stubs/ site, launches MainActivity
 * under Robolectric, waits for the feed and prints the titles the list shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The feed is served from this machine; without it the list keeps its placeholders and
        // waitFor fails after 10 s.
        SiteServer.start()
        val list = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.homeRecycler)
        // Waits past the placeholder adapter until the feed's rows are laid out.
        waitFor { list.adapter is ModListAdapter && list.childCount > 0 }
        for (i in 0 until list.childCount) {
            // childCount counts only laid-out rows, so a long feed prints just those on screen.
            println(list.getChildAt(i).findViewById<TextView>(R.id.itemText).text)
        }
    }
}
