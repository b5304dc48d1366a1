/*
 * Defines a shared ProductDetailsCallbacks object in which every handler does nothing and
 * formatPrice returns an empty string. Clicks, impressions, basket changes and banner events sent
 * to it are dropped, so a screen wired to it still renders but reacts to no input. It holds no
 * state, so one instance can serve every caller, and calls may arrive in any order or be repeated
 * without effect.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import org.joda.money.Money

/**
 * A single object created once and shared; because it has no fields, reusing it across screens
 * carries nothing from one to another.
 */
val emptyProductDetailsCallbacks =
    object : ProductDetailsCallbacks {
        fun onScreenShown() {}

        fun onProductTracked(
            product: ProductItem,
            sequence: Int,
            analyticsData: AnalyticsProductListData,
        ) {}

        // The product and analytics data are discarded, so an add-to-basket tap changes no basket
        // and records no event.
        override fun onAddToBasket(
            product: ProductItem,
            sectionEngine: String?,
            analyticsData: AnalyticsProductListData,
        ) {}

        // Delta is ignored whatever its sign or size, so +1, -1 or 0 all leave the displayed
        // quantity to whatever state the caller keeps itself.
        override fun onQuantityChanged(
            delta: Int,
            product: ProductItem,
            sectionEngine: String?,
            analyticsData: AnalyticsProductListData,
        ) {}

        override fun onBackClick() {}

        override fun onImageClick(productImageRequest: ProductImageRequest) {}

        override fun onNutritionClick() {}

        override fun onReviewsClick() {}

        override fun onShareClick() {}

        override fun onIngredientsClick() {}

        fun onScreenHidden() {}

        override fun onProductImpression(
            impression: ProductInfo,
            isAlternativeProduct: Boolean,
        ) {}

        // Returns an empty string for any amount and currency, so a price of 2.50 renders as no
        // text at all and price labels appear blank.
        override fun formatPrice(price: Money): String = ""

        // Both promotion click variants, this one and the one taking a product list name, are
        // ignored alike.
        override fun onPromotionClick(
            productItem: ProductItem,
            promotionReference: PromotionReference,
            index: Int,
            promotionName: String,
            promotionType: PromotionType,
            retailerPromotionReference: RetailerPromotionReference,
        ) {}

        fun onBasketChanged() {}

        fun onProductViewed(
            product: ProductItem,
            analyticsData: AnalyticsProductListData,
        ) {}

        // Appear and disappear events are both ignored, so no pairing of them is tracked and no
        // visible-time is measured.
        override fun onBannerAppeared(horizontalBannerState: HorizontalBannerState) {}

        override fun onBannerDisappeared(horizontalBannerState: HorizontalBannerState) {}

        override fun onBannerClick(
            banner: Banner,
            bannerImageUrl: String?,
            index: Int?,
        ) {}

        override fun onBannerShown(
            banner: Banner,
            bannerImageUrl: String?,
            index: Int?,
        ) {}

        override fun onDescriptionClick() {}

        fun onProductDetailsTracked(
            product: ProductItem,
            sectionEngine: String?,
            analyticsData: AnalyticsProductListData,
        ) {}

        override fun onPromotionClicked(
            productItem: ProductItem,
            promotionReference: PromotionReference,
            index: Int,
            productListName: String,
            retailerPromotionReference: RetailerPromotionReference,
        ) {}

        fun onAlternativesShown() {}

        fun onTimeRestrictedToastShown(timeRestrictedToastText: String) {}

        // Receives the product id as a plain String rather than a ProductItem; it is dropped like
        // every other argument.
        override fun onPromotionDetailsClick(
            productId: String,
            promotion: ProductDetails.Promotion,
        ) {}

        override fun onAddToBasketClick() {}

        override fun onFavoriteClick() {}

        override fun onListClick() {}

        override fun onRegularsClick() {}

        override fun onWriteReviewClick() {}

        override fun onShowFinancingOptionsButtonClicked() {}

        override fun onPharmacyBadgeActionClick() {}

        override fun onCommunicationsBlockClicked(communicationsBlock: CommunicationsBlock) {}

        // No toast is shown, so a time-restricted product gives the user no message through this
        // object.
        override fun showTimeRestrictedToast(product: ProductItem) {}
    }
