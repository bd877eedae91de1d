/*
 * Handles the rating dialog's send button according to the chosen star count. Above three stars,
 * it requests an in-app review flow. If that request fails, it opens the market link, and if that
 * also fails, the web link, both built from the fragment's URL prefixes plus the package name. The
 * dialog is dismissed at once, without waiting for the request. One to three stars only dismiss,
 * and zero stars leaves the dialog open.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.lang.Lambda
import com.afollestad.materialdialogs.MaterialDialog
import com.meltario.neightyfive.home.HomeFragment
import com.google.android.play.core.review.ReviewManagerFactory

class SubmitRatingAction(private val ratingBar: RatingBar, private val fragment: HomeFragment) : Lambda<Unit>(1), (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        when {
            // For example, a rating of 4 or 5 takes this branch, while 3 falls through to the next
            // one.
            ratingBar.rating > 3 -> {
                val manager = ReviewManagerFactory.create(fragment.requireContext())
                val webLink = fragment.playStoreUrl + fragment.requireActivity().packageName
                val marketLink = fragment.marketUrl + fragment.requireActivity().packageName
                val webIntent = Intent(Intent.ACTION_VIEW, webLink.toUri())
                val marketIntent = Intent(Intent.ACTION_VIEW, marketLink.toUri())
                val requestFlow = manager.requestReviewFlow()
                // This listener runs later, often after the dialog below has already been
                // dismissed.
                requestFlow.addOnCompleteListener { request ->
                    // The fragment may have left its activity before the request completes.
                    val activity = fragment.activity ?: return@addOnCompleteListener
                    if (request.isSuccessful) {
                        // We got the ReviewInfo object
                        val reviewInfo = request.result
                        // The review API decides whether a review form is shown; its completion is
                        // not acted on.
                        val flow = manager.launchReviewFlow(activity, reviewInfo)
                        flow.addOnCompleteListener {
                            // Nothing to do once the review flow has finished.
                        }
                    } else {
                        try {
                            // The market link is tried first; an ActivityNotFoundException falls
                            // through to the web link, and a second one is swallowed.
                            ContextCompat.startActivity(activity, marketIntent, null)
                        } catch (e: ActivityNotFoundException) {
                            // With no store app installed, the web link opens instead, if anything
                            // can show it.
                            try {
                                ContextCompat.startActivity(activity, webIntent, null)
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                    }
                }
                it.dismiss()
            }
            // Ratings of 1 to 3 only close the dialog; with 0 no branch matches, and the dialog
            // stays open because auto-dismiss is off.
            ratingBar.rating > 0 -> {
                it.dismiss()
            }
        }
    }

}
