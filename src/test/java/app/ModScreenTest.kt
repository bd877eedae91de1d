/*
 * Tests of what tapping a mod leads to. The first tap shows the rating prompt, and its outcome
 * depends on the stars sent. The mod screen shows HTML text with an image that loads later. Back
 * returns to the list, and storage permissions are requested on opening a mod. startApp serves the
 * feed and waits for the list before each test taps a row.
 */
package app

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.meltario.neightyfive.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.ieronio.lucky.block.R

@RunWith(RobolectricTestRunner::class)
class ModScreenTest {

    /**
     * With no stored answer, a tap shows the rating dialog first; other tests call skipPrompt to
     * avoid it.
     */
    private fun ratingPrompt(activity: MainActivity): MaterialDialog {
        activity.tapMod(0)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        return dialog
    }

    /**
     * The dialog's custom view holds the RatingBar as its first child. The rating is sent with the
     * negative button.
     */
    private fun send(dialog: MaterialDialog, stars: Float) {
        ((dialog.getCustomView() as ViewGroup).getChildAt(0) as RatingBar).rating = stars
        dialog.getActionButton(WhichButton.NEGATIVE).performClick()
        // Runs the click's posted work, such as dismissing the dialog or starting the store.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun fiveStarsOpenTheStoreAndLaterLaunchesSkipThePrompt() {
        val activity = startApp()
        val dialog = ratingPrompt(activity)
        send(dialog, 5f)
        assertFalse(dialog.isShowing)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=ru.ieronio.lucky.block", store.dataString)

        // The second activity shares the app's preferences and the running server, so the stored
        // answer skips the prompt and the tap opens the mod directly.
        val second = startApp()
        second.tapMod(0)
        assertEquals("Sky Islands", second.modTitle())
    }

    @Test
    fun lowRatingClosesAndNoRatingStays() {
        val dialog = ratingPrompt(startApp())
        // With 0 stars no rating is chosen and the dialog stays open; 2 stars closes it.
        send(dialog, 0f)
        assertTrue(dialog.isShowing)
        send(dialog, 2f)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun tapOpensTheModAndBackReturnsToTheList() {
        skipPrompt()
        val activity = startApp()
        activity.tapMod(1)
        assertEquals("Castle Kit", activity.modTitle())
        val text = activity.findViewById<TextView>(R.id.modText).text as Spanned
        assertTrue(text.contains("Walls, towers and gates in one pack."))
        // The <img> shows once its image is loaded and sized
        val image = text.getSpans(0, text.length, ImageSpan::class.java).single().drawable
        // HtmlImageGetter keeps the image's own size unless the TextView is narrower. For example,
        // if the view were 32 pixels wide, the image would become 32 x (40 * 32 / 64) = 32 x 20.
        waitFor { image.bounds.width() == 64 && image.bounds.height() == 40 }
        activity.findViewById<View>(R.id.backBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After back the list is shown again and no mod title view exists, so modTitle returns
        // null.
        assertNotNull(activity.findViewById(R.id.homeRecycler))
        assertNull(activity.modTitle())
    }

    @Test
    fun deniedStorageIsRequested() {
        skipPrompt()
        val activity = startApp()
        activity.tapMod(0)
        val request = shadowOf(activity).lastRequestedPermission
        // Opening a mod without the storage permissions asks for both in this order, with request
        // code 1.
        assertEquals(1, request.requestCode)
        assertEquals(
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
            request.requestedPermissions.toList()
        )
    }
}
