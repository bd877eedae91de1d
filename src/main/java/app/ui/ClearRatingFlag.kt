/*
 * Dialog dismiss callback that clears the fragment's firstLaunch flag, so later mod taps navigate
 * instead of asking for a rating.
 */
package app.ui

import app.lang.Lambda
import com.afollestad.materialdialogs.MaterialDialog
import com.meltario.neightyfive.home.HomeFragment

class ClearRatingFlag(private val fragment: HomeFragment) : Lambda<Unit>(1), (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        fragment.firstLaunch = false
    }

}
