/*
 * Two composable lambdas render ProductRatingsAndReviews. The first builds seven reviews, a rating
 * summary, a five-bucket histogram and two sort options into a ProductReviewsState. The second
 * passes that same lambda as the content of a full-width SaltBox. Because the second lambda holds
 * a reference to the first, any change to reviewsLambda1 shows in both.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReview
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsState
import org.joda.time.DateTime

@Suppress("ModifierNotUsedAtRoot", "MagicNumber")
internal val reviewsLambda1: @Composable () -> Unit = {
    val modifier = Modifier.fillMaxWidth()
    val reviews = (0..6).map {
        // Indexes 0..6 give seven reviews, and rating is it % 5, so the ratings run 0,1,2,3,4,0,1.
        // Index 5 maps to 0, not 5. createdDate takes DateTime.now(), so the dates change each
        // time the lambda runs.
        ProductReview(
            id = it.toString(),
            rating = it % 5,
            title = "title $it",
            review = "review body $it",
            createdDate = DateTime.now(),
            nickname = "user $it",
            retailerResponse = null,
            originalReviewLanguage = "en",
            isVerifiedBuyer = true,
        )
    }

    ProductRatingsAndReviews(
        modifier = modifier,
        ratingSummary = ProductRatingSummary(
            averageRating = 4.9f,
            ratingCount = 60355,
        ),
        productReviewsState = ProductReviewsState(
            reviews = reviews,
            ratingHistogram = mapOf(
                1 to 1,
                2 to 22,
                3 to 333,
                4 to 4444,
                5 to 55555,
            ),
            sortOptions = listOf(
                SortOption("newest", "Newest first", selected = true),
                SortOption("oldest", "Oldest first", selected = false),
            ),
            lastPageReached = true,
            reviewsCount = 86,
            isReviewTranslationEnabled = true,
            isVerifiedReviewsEnabled = true,
            appLanguage = "en",
        ),
        onDateFormat = { it.toString() },
        onSortOptionSelected = { },
        onTranslation = {  },
    )
}
/**
 * reviewsLambda1 is read only when this lambda runs, and by then it is already initialised because
 * it is declared earlier in the file.
 */
internal val reviewsLambda2: @Composable () -> Unit = {
    SaltBox(
        modifier = Modifier.fillMaxWidth(),
        content = reviewsLambda1
    )
}
