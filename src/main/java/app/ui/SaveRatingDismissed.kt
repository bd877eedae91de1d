/*
 * On dialog dismissal, clears the fragment's firstLaunch flag and stores false under IAR in the
 * activity's private preferences. The write is applied asynchronously.
 */
package app.ui

import android.content.Context
import app.lang.Lambda
import com.afollestad.materialdialogs.MaterialDialog
import com.meltario.neightyfive.home.HomeFragment

class SaveRatingDismissed(private val fragment: HomeFragment) : Lambda<Unit>(1), (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        fragment.firstLaunch = false
        val pref = fragment.requireActivity().getPreferences(Context.MODE_PRIVATE)
        with(pref.edit()) {
            putBoolean("IAR", false)
            apply()
        }
    }

}
