/*
 * Immutable snapshot of what the product description section shows: text, availability, price and
 * lead promotion, rating summary, deposit and surcharge amounts, product life, size, catch-weight
 * details, origin and legal badge. Nullable fields mark parts that have no data.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import com.renmero.mobile.android.core.common.domain.model.CatchweightProductDetailsInfo
import com.renmero.mobile.android.core.common.domain.model.GuaranteedProductLife
import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.domain.model.Price
import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.ui.model.ReferencePriceUIModel
import org.joda.money.Money

/**
 * Only quantityLimit has a default, 0 when a caller leaves it out; ageRestriction is a required
 * Int and cannot be null.
 */
data class ProductDetailsDescriptionState(
    val description: String,
    val available: Boolean,
    val leadPromotion: ItemPromotion?,
    val price: Price,
    val lowestPrice: ReferencePriceUIModel?,
    val productRatingSummary: ProductRatingSummary?,
    val depositPrice: Money?,
    val additionalProductCharge: Money?,
    val guaranteedProductLife: GuaranteedProductLife?,
    val productSize: String,
    val isCatchWeightItem: Boolean,
    val catchWeightProductDetailsInfo: CatchweightProductDetailsInfo?,
    val ageRestriction: Int,
    val grossPrice: Money?,
    val countryOfOrigin: String?,
    val legalBadge: LegalBadge?,
    val quantityLimit: Int = 0
)
