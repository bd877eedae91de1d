/*
 * Handles a tap on a mod. Once firstLaunch is false, it stores the mod in
 * CurrentModFragment.currentMod and navigates to that screen. While firstLaunch is true, it shows
 * a rating dialog instead. The dialog holds a centred whole-star RatingBar: close dismisses it,
 * send goes to SubmitRatingAction, and any dismissal clears firstLaunch and saves the IAR
 * preference through the two onDismiss callbacks.
 */
package app.ui

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.meltario.neightyfive.currentmod.CurrentModFragment
import com.meltario.neightyfive.data.Mod
import com.meltario.neightyfive.home.HomeFragment
import app.lang.Lambda
import ru.ieronio.lucky.block.R

class OnModClickListener(private val fragment: HomeFragment) : Lambda<Unit>(1), (Mod) -> Unit {
    override fun invoke(mod: Mod) {
        if (!fragment.firstLaunch) {
            // The mod is handed over through a shared static field, because navigate here passes
            // no arguments.
            CurrentModFragment.currentMod = mod
            fragment.findNavController().navigate(R.id.currentModFragment)
        } else {
            val ratingLayout = FrameLayout(fragment.requireContext())
            ratingLayout.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            val ratingBar = RatingBar(fragment.requireContext())
            // A step of 1 limits ratings to whole stars, which SubmitRatingAction compares against
            // 3 and 0.
            ratingBar.stepSize = 1F
            val ratingBarLayout = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            ratingBarLayout.gravity = Gravity.CENTER
            ratingBar.layoutParams = ratingBarLayout
            ratingLayout.removeAllViews()
            ratingLayout.addView(ratingBar)

            MaterialDialog(fragment.requireContext()).show {
                // The buttons do not close the dialog by themselves; each click handler decides
                // whether to dismiss.
                noAutoDismiss()
                // Both dismiss listeners run, so the tap that opened the dialog does not navigate,
                // but the next tap will.
                onDismiss(ClearRatingFlag(fragment))
                onDismiss(SaveRatingDismissed(fragment))
                title(R.string.IAR_title)
                icon(drawable = ResourcesCompat.getDrawable(fragment.resources, R.mipmap.ic_launcher, null))
                message(R.string.IAR_text)
                customView(view = ratingLayout, noVerticalPadding = false)
                positiveButton(R.string.IAR_close, click = DismissDialogAction)
                // SubmitRatingAction reads the bar's rating at click time; with no stars chosen,
                // the dialog stays open.
                negativeButton(R.string.IAR_send, click = SubmitRatingAction(ratingBar, fragment))
            }
        }
    }


}
