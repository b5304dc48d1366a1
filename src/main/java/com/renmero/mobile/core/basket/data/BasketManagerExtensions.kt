/*
 * Adapters over BasketManager under other names and parameter names. refresh and syncBasket both
 * call refreshBasket with regionChangeFromUser false. Every quantity function forwards to
 * editBasketQuantity with its own names mapped onto that call's parameters. None of them passes
 * sourceSection or needToReopenCart, so those keep their defaults of null and false.
 */
package com.renmero.mobile.core.basket.data

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import java.util.UUID

suspend fun BasketManager.refresh() = refreshBasket()

suspend fun BasketManager.syncBasket() = refreshBasket()

/**
 * Maps pageViewId to analyticSourceId, isSponsored to featuredProduct and delta to adjustBy. delta
 * is passed as it is, sign included.
 */
fun BasketManager.updateProductQuantity(
    pageId: PageId,
    pageViewId: UUID?,
    product: ProductItem,
    isSponsored: Boolean,
    delta: Int,
    addedByFunction: AddedByFunction?,
    addedFromSection: String?,
    analyticsData: AnalyticsProductListData,
    actionType: AddRemoveProductActionType,
) = editBasketQuantity(
    pageId = pageId,
    analyticSourceId = pageViewId,
    product = product,
    featuredProduct = isSponsored,
    adjustBy = delta,
    addedByFunction = addedByFunction,
    addedFromSection = addedFromSection,
    analyticsData = analyticsData,
    addRemoveProductActionType = actionType,
)

/**
 * Same mapping as the overload above, but without an addedFromSection parameter; null is always
 * sent in its place.
 */
fun BasketManager.updateProductQuantity(
    pageId: PageId,
    pageViewId: UUID?,
    productItem: ProductItem,
    isFeatured: Boolean,
    quantityAdded: Int,
    addedByFunction: AddedByFunction?,
    analyticsData: AnalyticsProductListData,
    addRemoveProductActionType: AddRemoveProductActionType,
) = editBasketQuantity(
    pageId = pageId,
    analyticSourceId = pageViewId,
    product = productItem,
    featuredProduct = isFeatured,
    adjustBy = quantityAdded,
    addedByFunction = addedByFunction,
    addedFromSection = null,
    analyticsData = analyticsData,
    addRemoveProductActionType = addRemoveProductActionType,
)

/**
 * isPromo becomes featuredProduct and quantityDelta becomes adjustBy. The other arguments map as
 * in updateProductQuantity.
 */
fun BasketManager.changeProductQuantity(
    pageId: PageId,
    pageViewId: UUID?,
    product: ProductItem,
    isPromo: Boolean,
    quantityDelta: Int,
    addedByFunction: AddedByFunction?,
    addedFromSection: String?,
    analyticsProductListData: AnalyticsProductListData,
    analyticsActionType: AddRemoveProductActionType,
) = editBasketQuantity(
    pageId = pageId,
    analyticSourceId = pageViewId,
    product = product,
    featuredProduct = isPromo,
    adjustBy = quantityDelta,
    addedByFunction = addedByFunction,
    addedFromSection = addedFromSection,
    analyticsData = analyticsProductListData,
    addRemoveProductActionType = analyticsActionType,
)

/**
 * sponsoredCampaignId is a Boolean and goes to featuredProduct. The other arguments map as in
 * updateProductQuantity.
 */
fun BasketManager.updateProductQuantityInBasket(
    pageId: PageId,
    pageViewId: UUID?,
    productItem: ProductItem,
    sponsoredCampaignId: Boolean,
    delta: Int,
    addedByFunction: AddedByFunction?,
    addedFromSection: String?,
    analyticsProductListData: AnalyticsProductListData,
    actionType: AddRemoveProductActionType,
) = editBasketQuantity(
    pageId = pageId,
    analyticSourceId = pageViewId,
    product = productItem,
    featuredProduct = sponsoredCampaignId,
    adjustBy = delta,
    addedByFunction = addedByFunction,
    addedFromSection = addedFromSection,
    analyticsData = analyticsProductListData,
    addRemoveProductActionType = actionType,
)

/**
 * A top-level function that takes the manager as its first argument instead of as its receiver.
 * isFeaturedOrigin becomes featuredProduct and addedFromSectionEngine becomes addedFromSection.
 * delta is passed as it is, sign included.
 */
fun addToBasket(
    basketManager: BasketManager,
    pageIdOrigin: PageId,
    pageViewId: UUID?,
    productItem: ProductItem,
    isFeaturedOrigin: Boolean,
    delta: Int,
    addedByFunction: AddedByFunction?,
    addedFromSectionEngine: String?,
    analyticsData: AnalyticsProductListData,
    actionType: AddRemoveProductActionType,
) = basketManager.editBasketQuantity(
    pageId = pageIdOrigin,
    analyticSourceId = pageViewId,
    product = productItem,
    featuredProduct = isFeaturedOrigin,
    adjustBy = delta,
    addedByFunction = addedByFunction,
    addedFromSection = addedFromSectionEngine,
    analyticsData = analyticsData,
    addRemoveProductActionType = actionType,
)
