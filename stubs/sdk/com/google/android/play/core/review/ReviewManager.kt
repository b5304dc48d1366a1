// Stand-in for Google Play's in-app review library (com.google.android.play:review), which no registry here serves:
// the review manager, its factory and the review info. As the library's own FakeReviewManager does, the review flow
// completes at once without showing anything (there is no Play Store on this host).
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** What a review flow needs to be launched; asked for with [ReviewManager.requestReviewFlow]. */
class ReviewInfo internal constructor()

/** Asks Google Play for, and launches, the in-app review flow. */
class ReviewManager internal constructor(@Suppress("unused") private val context: Context) {

    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo())

    /** Completes once the flow is over, whether or not the customer reviewed (Play never tells). */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> = Tasks.forResult(null)
}

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager(context.applicationContext ?: context)
}
