package com.renmero.mobile.android.feature.checkout.inappreview.ui

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject
import timber.log.Timber

/**
 * Asks Google Play to show its in-app review sheet over [Activity]; [onLaunched] runs once the review
 * flow is over (Play does not tell whether a review was left), and not at all when the flow could
 * not be asked for.
 */
class LaunchInAppReview @Inject constructor() {

    fun launch(activity: Activity, onLaunched: () -> Unit) {
        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewManager.launchReviewFlow(activity, request.result).addOnCompleteListener { onLaunched() }
            } else {
                Timber.w(request.exception, "In-app review not available")
            }
        }
    }
}
