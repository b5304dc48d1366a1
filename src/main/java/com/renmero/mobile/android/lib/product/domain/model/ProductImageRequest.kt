package com.renmero.mobile.android.lib.product.domain.model

import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference

/**
 * A request to show a product's images full screen, starting at the one tapped.
 */
data class ProductImageRequest(
    val startingPosition: Int,
    val retailerProductReference: RetailerProductReference,
    val imageIds: List<ImageReference>,
)
