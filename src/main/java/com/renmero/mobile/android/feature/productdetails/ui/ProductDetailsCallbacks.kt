/*
 * Declares every reaction the product details screen can trigger, on top of those inherited from
 * ProductCallbacks. Members with an = Unit body are optional no-ops, so implementers override only
 * the ones they need, and all others must be written. Turning prices into text is also delegated
 * to the implementer through formatPrice.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks

import org.joda.money.Money

interface ProductDetailsCallbacks : ProductCallbacks {
    fun onImageClick(productImageRequest: ProductImageRequest)
    fun onBackClick() = Unit
    fun onPromotionDetailsClick(
        productId: String,
        promotion: ProductDetails.Promotion,
    )
    fun onAddToBasketClick() = Unit
    fun onShareClick()
    fun onIngredientsClick() = Unit
    fun onNutritionClick() = Unit
    fun onDescriptionClick() = Unit
    fun onReviewsClick()
    fun onFavoriteClick()
    fun onListClick()
    fun onRegularsClick()
    fun onWriteReviewClick()
    fun onShowFinancingOptionsButtonClicked()
    fun onPharmacyBadgeActionClick()
    fun onCommunicationsBlockClicked(communicationsBlock: CommunicationsBlock)
    /**
     * Takes the whole ProductItem, leaving the toast's wording to the implementer.
     */
    fun showTimeRestrictedToast(product: ProductItem)

    /**
     * Paired with onBannerDisappeared; both receive the banner's state rather than the Banner
     * itself.
     */
    fun onBannerAppeared(horizontalBannerState: HorizontalBannerState)

    fun onBannerDisappeared(horizontalBannerState: HorizontalBannerState)

    /**
     * Image URL and index are nullable, so implementers must handle a banner reported without
     * either.
     */
    fun onBannerShown(
        banner: Banner,
        bannerImageUrl: String?,
        index: Int?,
    )

    fun onBannerClick(
        banner: Banner,
        bannerImageUrl: String?,
        index: Int?,
    )

    /**
     * Carries both a promotion reference and a retailer promotion reference, plus the item's index
     * and the promotion's name and type, for one promotion tap.
     */
    fun onPromotionClick(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        promotionName: String,
        promotionType: PromotionType,
        retailerPromotionReference: RetailerPromotionReference,
    )

    /**
     * Turns a Money amount into display text; the format is entirely up to the implementer.
     */
    fun formatPrice(price: Money): String
}
