/*
 * One composable lambda renders ProductDetailsCompositionCompact. Its view state and reviews state
 * come from previewProductDetailsViewState and previewProductReviewsState, its callbacks come from
 * emptyProductDetailsCallbacks, and the rest is built locally. The local pieces are an
 * ImageUrlProvider, a ProductUiMapper that ignores its inputs, a ProductReviewsCallbacks with
 * no-op handlers, a LegalBadgeMapper, and a ReferencePriceUIMapperImpl over a
 * MoneyPresentationFormatter. The formatter needs the context and resources from LocalContext, so
 * the lambda has to run inside composition.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.order.SubstituteStatus
import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.core.locale.LocaleProvider
import com.renmero.mobile.android.feature.productdetails.productreview.domain.model.ProductReview
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsCallbacks
import com.renmero.mobile.android.feature.productdetails.ui.mapper.ReferencePriceUIMapperImpl
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.composables.createDefaultProductUIModel
import com.renmero.mobile.android.lib.product.ui.mapper.LegalBadgeMapper
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.android.network.ImageUrlProvider
import org.joda.time.DateTime
import java.util.Locale

@Suppress("MagicNumber")
internal val successContentLambda: @Composable () -> Unit = {
    val context = LocalContext.current
    val state = previewProductDetailsViewState()
    val reviewsState = previewProductReviewsState()
    val callbacks = emptyProductDetailsCallbacks

    val imageUrlProvider = object : ImageUrlProvider {
        override fun getImageUrl(imageId: String, size: Int): String {
            // Width and height both take size, so id "x" with size 100 gives the path
            // v2/images/x?format=jpg&width=100&height=100, which is appended to a constant search
            // query prefix.
            val path = "v2/images/$imageId?format=jpg&width=$size&height=$size"
            return "https://google.com/?search=$path"
        }

        // A reference resolves through its id, so both methods return the same URL for the same id
        // and size.
        override fun getReferenceImageUrl(imageIdReference: ImageReference, size: Int): String =
            getImageUrl(imageIdReference.id, size)
    }

    val productUiMapper = object : ProductUiMapper {
        // All thirteen parameters are ignored. Every product item maps to the result of
        // createDefaultProductUIModel() with no arguments, whatever its alternatives, quantities
        // or flags.
        override fun map(
            productItem: ProductItem,
            alternativesState: ProductAlternativesViewState?,
            isEligibleForQuickAdd: Boolean,
            orderQuantity: String?,
            configs: ProductUIConfigs?,
            orderQuantityAccessibilityDescription: String?,
            showPrices: Boolean?,
            carouselProductCard: Boolean,
            substituteStatus: SubstituteStatus?,
            missingQuantity: Int?,
            canRemoveIfUnavailable: Boolean,
            regularsEnabled: Boolean,
            showMissingBanner: Boolean,
        ): ProductUIModel {
            return createDefaultProductUIModel()
        }
    }

    val reviewsCallbacks = object : ProductReviewsCallbacks {
        // Every handler in this object does nothing, so votes, retries, reply visibility,
        // translation toggles, item clicks and loaded summaries have no effect here.
        override fun onReviewHelpfulnessVoted(reviewId: String) {}

        override fun onRetryClicked() {}

        // formatDate returns an empty string for every date, so any date text produced through
        // these callbacks is blank.
        override fun formatDate(dateTime: DateTime): String = ""

        override fun onReplyVisibilityChanged(isViewReply: Boolean) {}

        override fun onReviewTranslationToggled(reviewId: String) {}

        override fun onReviewItemClicked(review: ProductReview, sequence: Int) {}

        override fun onRatingSummaryLoaded(ratingSummary: ProductRatingSummary) {}
    }

    val legalBadgeMapper = LegalBadgeMapper()
    val localeProvider = object : LocaleProvider {
        // The formatter receives this provider, which returns English whatever the device setting.
        override fun invoke(): Locale = Locale.ENGLISH
    }
    val formatter = MoneyPresentationFormatter(localeProvider, context.resources, context)

    ProductDetailsCompositionCompact(
        productDetailsViewState = state,
        productReviewsState = reviewsState,
        productDetailsCallbacks = callbacks,
        legalBadgeMapper = legalBadgeMapper,
        referencePriceUIMapper = ReferencePriceUIMapperImpl(formatter),
        imageUrlProvider = imageUrlProvider,
        ratingContainerPositionListener = {  },
        ratingBarClick = {  },
        showReviewErrorSnackBar = {  },
        preloadImages = {  },
        productUiMapper = productUiMapper,
        productReviewsCallbacks = reviewsCallbacks,
    )
}
