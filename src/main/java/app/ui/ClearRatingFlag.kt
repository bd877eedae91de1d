package app.ui

import app.lang.Lambda
import com.afollestad.materialdialogs.MaterialDialog
import com.meltario.neightyfive.home.HomeFragment

class ClearRatingFlag(findViewById: HomeFragment) : Lambda<Unit>(1), (MaterialDialog) -> Unit {
    private val fragment: HomeFragment = findViewById
    override fun invoke(it: MaterialDialog) {
        // Clearing the flag lets the next tap navigate straight to the mod.
        fragment.firstLaunch = false
    }

}
