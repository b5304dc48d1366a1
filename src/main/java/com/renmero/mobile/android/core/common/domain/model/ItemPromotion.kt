package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import kotlinx.parcelize.Parcelize

/**
 * A promotion that applies to a product.
 */
@Parcelize
data class ItemPromotion(
    val promotionId: PromotionReference,
    val description: String,
    val type: PromotionType,
    val presentationMode: PresentationMode,
    val retailerPromotionId: RetailerPromotionReference,
) : Parcelable {
    val id: PromotionReference get() = promotionId

    // the basket's promotion click report names the promotion by its text
    val promotionName: String get() = description
}
