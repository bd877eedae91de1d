/*
 * Tests the home list against the feed. With the site up, the adapter becomes ModListAdapter
 * showing the three titles in order. With the site down, ModStore records an error and
 * LoadingAdapter keeps its placeholder rows.
 */
package app

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.DataWrapper
import app.data.ModStore
import app.ui.LoadingAdapter
import app.ui.ModListAdapter
import com.meltario.neightyfive.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ieronio.lucky.block.R
import site.SiteServer

@RunWith(RobolectricTestRunner::class)
class ModListTest {

    @Before
    fun clearState() {
        // ModStore.state outlives each activity, so this clears a feed loaded by an earlier test
        // before the unreachable case could see it.
        ModStore.state.value = DataWrapper(null, null)
    }

    @Test
    fun listShowsTheFeedTitles() {
        SiteServer.start()
        val recycler = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.homeRecycler)
        // childCount counts rows already laid out, so waiting for 3 also waits for layout.
        waitFor { recycler.adapter is ModListAdapter && recycler.childCount == 3 }
        val titles = (0 until 3).map { recycler.getChildAt(it).findViewById<TextView>(R.id.itemText).text.toString() }
        assertEquals(listOf("Sky Islands", "Castle Kit", "Mob Pack"), titles)
        // Index 2 is Mob Pack, whose two files InstallTest's choice dialog relies on.
        assertEquals(2, ModStore.state.value!!.data!![2].files.all.size)
    }

    @Test
    fun unreachableFeedSetsTheErrorAndKeepsThePlaceholders() {
        // Stopped before the activity starts, so the first feed request already fails.
        SiteServer.stop()
        val recycler = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.homeRecycler)
        waitFor { ModStore.state.value!!.error != null }
        assertEquals(-1, ModStore.state.value!!.error)
        assertTrue(recycler.adapter is LoadingAdapter)
        // The three placeholder rows stay in place of the list.
        assertEquals(3, recycler.adapter!!.itemCount)
    }
}
