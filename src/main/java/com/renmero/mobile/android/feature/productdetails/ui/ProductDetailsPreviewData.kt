package com.renmero.mobile.android.feature.productdetails.ui

import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsState
import com.renmero.mobile.android.lib.product.ui.composables.previewProductItem

/** The details of the product-card previews' sample product, for the details previews (the ComposableSingletons* holders). */
internal fun previewProductDetailsViewState() = ProductDetailsViewState(
    productDetails = ProductDetails(product = previewProductItem, shareUrl = "https://example.com/products/104557735"),
)

/** The reviews of the details previews: none yet, a histogram and the last page reached. */
internal fun previewProductReviewsState() = ProductReviewsState(
    ratingHistogram = mapOf(1 to 0, 2 to 1, 3 to 2, 4 to 5, 5 to 8),
    lastPageReached = true,
)
