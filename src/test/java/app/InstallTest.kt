/*
 * Robolectric tests of the mod screen's download flow against SiteServer. Each test marks the
 * rating prompt answered, grants storage, starts the app, taps a mod and presses download. It then
 * follows the view model's actionState through the dialogs. The cases cover a plain pack, a zip
 * unpacked first, a mod with two files and a download with the site stopped. Background threads
 * post the states, so waitFor runs the looper until they arrive.
 */
package app

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.currentmod.ui.InstallAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getListAdapter
import com.meltario.neightyfive.MainActivity
import com.meltario.neightyfive.currentmod.CurrentModFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.ieronio.lucky.block.R
import site.SiteServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InstallTest {

    private lateinit var activity: MainActivity
    /**
     * A getter, so each access reads whichever fragment the nav host lists last at that moment.
     */
    private val screen get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.fragments.last() as CurrentModFragment
    private val button get() = activity.findViewById<Button>(R.id.modDownloadBtn)

    @Before
    fun openScreen() {
        // Otherwise tapping a mod opens the rating dialog, as ModScreenTest shows, and accept
        // would press that dialog instead.
        skipPrompt()
        // Granted before startApp so the screen makes no permission request;
        // deniedStorageIsRequested shows it does otherwise.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        activity = startApp()
    }

    /** Waits for the step's dialog and presses its positive button. */
    private fun accept(step: InstallAction) {
        // Worker threads post the state, so it only shows once the looper runs. The step's dialog
        // is then the latest one shown.
        waitFor { screen.viewModel.actionState.value == step }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }

    private fun assertInstalled(name: String) {
        waitFor { screen.viewModel.actionState.value == InstallAction.COMPLETE }
        assertEquals(name, screen.viewModel.fileName)
        assertEquals("Play", button.text.toString())
        // Comparing the served bytes with the installed copy catches a partial or truncated copy.
        assertArrayEquals(
            File("stubs/site/files/$name").readBytes(),
            File(screen.viewModel.downloadDir, screen.viewModel.fileName).readBytes()
        )
    }

    @Test
    fun packIsDownloadedInstalledAndHandedToTheGame() {
        activity.tapMod(0)
        button.performClick()
        // sky_islands.mcpack does not end in .zip, so fetch posts INSTALL directly and no UNPACK
        // dialog appears.
        accept(InstallAction.INSTALL)
        assertInstalled("sky_islands.mcpack")
        // The server sends Content-Length, so total is positive and done * 100 / total reaches 100
        // on the last chunk.
        assertEquals("Downloading: 100%", activity.findViewById<TextView>(R.id.progressText).text.toString())

        // After COMPLETE the same button, now labelled Play, starts the game through a chooser.
        button.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val play = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.mojang.minecraftpe", play.`package`)
        assertEquals("content://ru.ieronio.lucky.block.provider/downloads/sky_islands.mcpack", play.dataString)
        // The read grant lets the game open the content URI.
        assertTrue(play.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun zipIsUnpackedBeforeInstall() {
        activity.tapMod(1)
        button.performClick()
        // This mod's file ends in .zip, so fetch posts UNPACK. Accepting it runs unpack, which
        // posts INSTALL for the first extracted file.
        accept(InstallAction.UNPACK)
        accept(InstallAction.INSTALL)
        waitFor { screen.viewModel.actionState.value == InstallAction.COMPLETE }
        // The installed name is that of the first file inside the archive, not the archive's name.
        assertEquals("castle_kit.mcpack", screen.viewModel.fileName)
    }

    @Test
    fun severalFilesAskWhichOne() {
        activity.tapMod(2)
        button.performClick()
        // DOWNLOAD turns into MULTIPLY inside the nested setValue, with no thread involved, so
        // idling the looper is enough to show the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(InstallAction.MULTIPLY, screen.viewModel.actionState.value)
        assertTrue(!button.isEnabled)
        // Cancelling goes to SelectDialogCallback.
        dialog.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(button.isEnabled)

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val choice = ShadowDialog.getLatestDialog() as MaterialDialog
        // One row for each of Mob Pack's two files, the count ModListTest checks.
        assertEquals(2, choice.getListAdapter()!!.itemCount)
        choice.getListAdapter()!!.let { it as com.afollestad.materialdialogs.internal.list.SingleChoiceDialogAdapter }
            .checkItems(intArrayOf(1))
        choice.getActionButton(WhichButton.POSITIVE).performClick()
        accept(InstallAction.INSTALL)
        // Row 1 is the second file in getAll().
        assertInstalled("mob_textures.mcpack")
    }

    @Test
    fun failedDownloadWaits() {
        activity.tapMod(0)
        // Stopped after the feed has loaded, so only the file request fails, and fetch's catch
        // posts WAIT.
        SiteServer.stop()
        button.performClick()
        waitFor { screen.viewModel.actionState.value == InstallAction.WAIT }
        // Under WAIT the button stays usable and labelled Download, so the download can be tried
        // again.
        assertTrue(button.isEnabled)
        assertEquals("Download", button.text.toString())
    }
}
