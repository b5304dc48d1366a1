/*
 * Holds one product's catalog, pricing, promotion, restriction and basket data as an immutable
 * value that can be passed through an Android Parcel. The body adds read-only aliases over
 * constructor fields and keeps no state of its own.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.product.ProductRatingSummary
import com.renmero.mobile.android.core.common.domain.model.product.ReferencePrice
import com.renmero.mobile.android.core.common.reference.FinancingPlanReference
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import kotlinx.parcelize.Parcelize
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * Parcelize writes and restores only primary-constructor properties, so any new constructor
 * property needs a type it can parcel. Parameters with defaults, such as ageRestriction = 0 or the
 * empty lists, may be omitted by callers, while ones without, like numberOfAlternatives or
 * categoryPath, must always be passed.
 */
@Parcelize
data class ProductItem(
    val productId: String,
    val retailerProductId: RetailerProductReference,
    val description: String,
    val productSize: String,
    val isFeatured: Boolean,
    val price: Price,
    val referencePriceForDiscount: ReferencePrice? = null,
    val grossPrice: Money?,
    val isFavorite: Boolean,
    val isInList: Boolean,
    val iconAttributes: List<IconAttribute> = emptyList(),
    val productIcons: List<ProductIcon> = emptyList(),
    val quantityRestrictionGroup: QuantityRestrictionGroup?,
    val brand: String,
    val leadPromotion: ItemPromotion?,
    val timeRestricted: Boolean,
    val timeRestriction: TimeRestriction?,
    val inCurrentCatalog: Boolean,
    val imageIds: List<ImageReference>,
    val guaranteedProductLife: GuaranteedProductLife?,
    val available: Boolean,
    val promotedCampaign: PromotedCampaign?,
    val basketInfo: BasketInfo,
    val isCatchWeightItem: Boolean,
    val promotions: List<ItemPromotion> = emptyList(),
    val depositPrice: Money?,
    val additionalProductCharge: Money?,
    val lastBoughtDate: DateTime? = null,
    val regular: Regular? = null,
    val ageRestriction: Int = 0,
    val catchweightProductDetailsInfo: CatchweightProductDetailsInfo? = null,
    val countryOfOrigin: String? = null,
    val numberOfAlternatives: Int,
    val externalAdvertId: String? = null,
    val productRatingSummary: ProductRatingSummary? = null,
    val retailerFinancingPlanIds: List<FinancingPlanReference> = emptyList(),
    val hfssDisplayRestrictionGroup: String? = null,
    val isVerifiedPurchase: Boolean,
    val checkoutTimeRestriction: CheckoutTimeRestriction? = null,
    val categoryPath: List<String>,
    val maxAvailableQuantity: Int? = null,
    val contentExperienceId: String? = null,
) : Parcelable {
    // Computed getter with no backing field, so it is not parcelled and always returns the same
    // reference as retailerProductId.
    val retailerProductReference: RetailerProductReference get() = retailerProductId
    // Like the next two aliases, it reads its constructor flag on each call, so it stays
    // consistent with copy() results and restored parcels.
    val isAvailable: Boolean get() = available
    val isInCurrentCatalog: Boolean get() = inCurrentCatalog
    val isTimeRestricted: Boolean get() = timeRestricted
}
