/*
 * Turns a basket view state into Epoxy models for list or grid display, with optional grouping by
 * seller. Subclasses drive it: buildProducts chooses list or grid from the state's view type, then
 * the split or regular variant from the seller-separation flag. Split variants emit a seller label
 * per group and pass the group index (and in grid, the group name) into the per-item builders so
 * ids stay distinct. Span widths come from the two mutable span fields, and every product shares
 * the one analyticsProductList. The remaining helpers each add one or two fixed-id models, such as
 * buttons, banners, a title or a badge.
 */
package com.renmero.mobile.android.feature.basket.ui

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.epoxy.VisibilityState
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.ui.Margins
import com.renmero.mobile.android.core.common.ui.epoxy.TitleViewModel_
import com.renmero.mobile.android.core.common.ui.epoxy.PharmacyBadgeEpoxyViewModel_
import com.renmero.mobile.android.core.ui.salt.divider.saltDividerView
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.feature.basket.ui.mapper.BasketItemMapper
import com.renmero.mobile.android.feature.basket.ui.view.BasketGridItemModel_
import com.renmero.mobile.android.feature.basket.ui.view.basketButtonsView
import com.renmero.mobile.android.feature.basket.ui.view.basketGridItem
import com.renmero.mobile.android.feature.basket.ui.view.failedPaymentsBannerView
import com.renmero.mobile.android.feature.basket.ui.view.taxesWarningBannerView
import com.renmero.mobile.android.feature.basket.ui.view.epoxy.sellerLabelEpoxyView
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.android.lib.instantshop.ui.view.RemoveInstantShopItemsButtonViewModel_
import com.renmero.mobile.android.lib.product.analytics.events.ProductImpressionEvent
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.mapper.ProductItemPresentationMapper
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.android.service.analytics.util.ProductItemEventMapper
import com.renmero.mobile.core.basket.domain.model.ProductItemsPerGroup
import com.renmero.mobile.feature.basket.R

/**
 * The class is abstract, so a subclass supplies buildModels and calls these helpers from it;
 * Kotlin delegation to composableFopControllerDelegate makes the unqualified
 * createComposableFopEpoxyModel call in the list path resolve to the delegate.
 */
@StabilityInferred(parameters = 0)
abstract class BasketEpoxyController(
    private val productCardFactory: ProductCardFactory,
    private val mapper: BasketItemMapper,
    private val fopMapper: ProductItemPresentationMapper,
    private val productItemEventMapper: ProductItemEventMapper,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
) : TypedEpoxyController<BasketViewState.Basket.WithItemsOrEditing>(),
    ComposableFopControllerDelegate by composableFopControllerDelegate {

    /**
     * Read inside the grid span lambda only when Epoxy computes span sizes, so a new value applies
     * on the next layout pass; null makes each grid item fill the whole row (totalSpanCount).
     */
    var gridSpanAmount: Int? = null
    /**
     * Unlike gridSpanAmount, this value is copied into preferredSpan when models are built, so a
     * change needs a model rebuild to show; null likewise means a full row.
     */
    var listSpanAmount: Int? = null
    /**
     * One instance is shared by every product model and grid click, so all basket items report the
     * BASKET screen and OTHER section, with positions given by each item's index.
     */
    val analyticsProductList: AnalyticsProductListImpl.Sectioned = AnalyticsProductListImpl.Sectioned(
        ImpressionScreenName.BASKET,
        ImpressionScreenSection.OTHER,
    )

    /**
     * The fixed id keeps a single button row across rebuilds, so Epoxy updates it in place; the
     * listeners wrap the callbacks so each click runs them with no arguments.
     */
    fun buildButtonsView(
        itemViewType: BasketViewType,
        switchLayoutEnabled: Boolean,
        emptyButtonResource: Int,
        onEmptyBasketClick: () -> Unit,
        onSwitchLayoutClick: () -> Unit,
    ) {
        basketButtonsView {
            setId("basket_empty_and_switch_layout_buttons_view")
            setEmptyBasketListener { onEmptyBasketClick() }
            setSwitchLayoutListener { onSwitchLayoutClick() }
            setListType(itemViewType)
            setSwitchLayoutEnabled(switchLayoutEnabled)
            setEmptyButtonTextResource(emptyButtonResource)
        }
    }

    /**
     * The list branch gets the full productCallbacks, while the grid branch only turns impressions
     * into onProductImpression(info, false). If productCallbacks is null, grid impressions are
     * silently dropped. The controller passed down is this one.
     */
    fun buildProducts(
        basketState: BasketViewState.Basket.WithItemsOrEditing,
        productCallbacks: ProductCallbacks?,
        onGridClick: (View, ProductItem, AnalyticsProductListData) -> Unit,
    ) {
        when (basketState.viewType) {
            BasketViewType.LIST -> buildProductsList(
                basketState.products,
                basketState.productsPerGroup,
                productCallbacks,
                analyticsProductList,
                listSpanAmount,
                this,
                basketState.productUIConfigs,
                basketState.separationBySellerEnabled,
                basketState.isComposeFopEnabled,
            )
            BasketViewType.GRID -> buildProductsGrid(
                basketState.products,
                basketState.productsPerGroup,
                analyticsProductList,
                onGridClick,
                { productInfo -> productCallbacks?.onProductImpression(productInfo, false) },
                basketState.productUIConfigs,
                basketState.separationBySellerEnabled,
            )
        }
    }

    /**
     * Only one of products or productsPerGroup is used, chosen by separationBySellerEnabled; the
     * other list is ignored.
     */
    private fun buildProductsList(
        products: List<ProductItem>,
        productsPerGroup: List<ProductItemsPerGroup<ProductItem>>,
        productCallbacks: ProductCallbacks?,
        analyticsProductList: AnalyticsProductList,
        preferredSpan: Int?,
        controller: EpoxyController,
        productUIConfigs: ProductUIConfigs,
        separationBySellerEnabled: Boolean,
        isComposeFopEnabled: Boolean,
    ) {
        if (separationBySellerEnabled) {
            buildSplitProductsList(
                productsPerGroup,
                productCallbacks,
                analyticsProductList,
                preferredSpan,
                productUIConfigs,
                controller,
                isComposeFopEnabled,
            )
        } else {
            buildRegularProductsList(
                products,
                productCallbacks,
                analyticsProductList,
                preferredSpan,
                productUIConfigs,
                controller,
                isComposeFopEnabled,
            )
        }
    }

    /**
     * The grid path takes no Compose flag, so grid items are built as basketGridItem models
     * whatever isComposeFopEnabled says.
     */
    private fun buildProductsGrid(
        products: List<ProductItem>,
        productsPerGroup: List<ProductItemsPerGroup<ProductItem>>,
        analyticsProductList: AnalyticsProductList,
        onGridClick: (View, ProductItem, AnalyticsProductListData) -> Unit,
        onProductImpression: (ProductInfo) -> Unit,
        productUIConfigs: ProductUIConfigs,
        separationBySellerEnabled: Boolean,
    ) {
        if (separationBySellerEnabled) {
            buildSplitProductsGrid(productsPerGroup, analyticsProductList, onGridClick, onProductImpression, productUIConfigs)
        } else {
            buildRegularProductsGrid(products, analyticsProductList, onGridClick, onProductImpression, productUIConfigs)
        }
    }

    /**
     * Passes no groupIndex, so ids from the card factory or delegate are left unchanged.
     */
    private fun buildRegularProductsList(
        products: List<ProductItem>,
        productCallbacks: ProductCallbacks?,
        analyticsProductList: AnalyticsProductList,
        preferredSpan: Int?,
        productUIConfigs: ProductUIConfigs,
        controller: EpoxyController,
        isComposeFopEnabled: Boolean,
    ) {
        buildProductsForList(
            products,
            productCallbacks,
            analyticsProductList,
            preferredSpan,
            productUIConfigs,
            controller,
            isComposeFopEnabled,
        )
    }

    /**
     * Passes neither group index nor group name, so grid ids hold only the item fields and its
     * index.
     */
    private fun buildRegularProductsGrid(
        products: List<ProductItem>,
        analyticsProductList: AnalyticsProductList,
        onGridClick: (View, ProductItem, AnalyticsProductListData) -> Unit,
        onProductImpression: (ProductInfo) -> Unit,
        productUIConfigs: ProductUIConfigs,
    ) {
        buildProductsForGrid(
            products,
            analyticsProductList,
            onGridClick,
            onProductImpression,
            productUIConfigs,
        )
    }

    /**
     * Each item becomes either a composable model from the delegate or a card from
     * productCardFactory. Both are sized by preferredSpan ?: totalSpanCount, e.g. null
     * preferredSpan with 2 total spans gives 2, a full row. The factory id is "<reference> +
     * <index>" with a literal plus sign, and itemPosition asks the adapter for the model's current
     * position when invoked.
     */
    private fun buildProductsForList(
        products: List<ProductItem>,
        productCallbacks: ProductCallbacks?,
        analyticsProductList: AnalyticsProductList,
        preferredSpan: Int?,
        productUIConfigs: ProductUIConfigs,
        controller: EpoxyController,
        isComposeFopEnabled: Boolean,
        groupIndex: Int? = null,
    ) {
        // index restarts at 0 in each group, which is why groupIndex must join the id in split
        // mode.
        products.forEachIndexed { index, item ->
            val newModel = if (isComposeFopEnabled) {
                createComposableFopEpoxyModel(
                    index = index,
                    product = item,
                    isEligibleForQuickAdd = false,
                    quickAddClickCallbacks = null,
                    productUIConfigs = productUIConfigs,
                    productId = null,
                    callbacks = productCallbacks,
                    analyticsProductList = analyticsProductList,
                    spanSizeOverrideCallback = { totalSpanCount, _, _ -> preferredSpan ?: totalSpanCount },
                    canRemoveIfUnavailable = true,
                )
            } else {
                productCardFactory.productCard(
                    product = item,
                    id = { model -> model.id("${item.retailerProductReference} + $index") },
                    itemPosition = { model -> adapter.getModelPosition(model) },
                    index = index,
                    callbacks = productCallbacks,
                    spanSizeOverrideCallback = { totalSpanCount, _, _ -> preferredSpan ?: totalSpanCount },
                    isEligibleForQuickAdd = false,
                    analyticsProductList = analyticsProductList,
                    canRemoveIfUnavailable = true,
                    productUIConfigs = productUIConfigs,
                )
            }

            // In split mode the group index joins the id, so the same product under two sellers
            // still gets two distinct ids.
            groupIndex?.let { newModel.id(newModel.id(), it.toLong()) }
            // These models are built outside the DSL builders, so they must be added to the
            // controller explicitly or they would not appear.
            newModel.addTo(controller)
        }
    }

    /**
     * The id is made of the reference, the index and the item's mutable fields, so a change to
     * favorite, list, regular or quantity state produces a new id. Epoxy then treats the item as a
     * different model rather than an update.
     */
    private fun buildProductsForGrid(
        products: List<ProductItem>,
        analyticsProductList: AnalyticsProductList,
        onGridClick: (View, ProductItem, AnalyticsProductListData) -> Unit,
        onProductImpression: (ProductInfo) -> Unit,
        productUIConfigs: ProductUIConfigs,
        groupIndex: Int? = null,
        groupName: String? = null,
    ) {
        products.forEachIndexed { index, item ->
            val id = buildString {
                append(item.retailerProductReference)
                append(" $index")
                append(" ${item.isFavorite}")
                append(" ${item.isInList}")
                // A null regular counts as false, e.g. reference R, index 2, not favourite, in a
                // list, no regular, quantity 3, group 1 "X" gives "R 2 false true false 3 1 X".
                append(" ${item.regular?.isActive ?: false}")
                append(" ${item.basketInfo.itemQuantity}")
                groupIndex?.let { append(" $it") }
                groupName?.let { append(" $it") }
            }

            basketGridItem {
                setId(id)
                setPriceText(this@BasketEpoxyController.mapper.mapPriceText(item, productUIConfigs))
                setSpannableTitle(this@BasketEpoxyController.mapper.mapSpannableTitle(item))
                setTitle(this@BasketEpoxyController.mapper.mapTitle(item))
                // The subtitle shows the quantity as plain text.
                setSubtitle(item.basketInfo.itemQuantity.toString())
                // gridSpanAmount is read through the outer instance at span time, not captured
                // when the model is built.
                setSpanSizeOverride { totalSpanCount, _, _ -> this@BasketEpoxyController.gridSpanAmount ?: totalSpanCount }
                // Analytics data pairs the shared list with the item's index within its group, not
                // its overall adapter position.
                setClickListener { view ->
                    onGridClick(view!!, item, AnalyticsProductListData(analyticsProductList, index))
                }
                // ProductInfo is computed when the model is built, using the item's index and the
                // shared list's name, and stored on the model for the visibility listener.
                setProductInfo(
                    ProductImpressionEvent.toProductInfo(
                        this@BasketEpoxyController.productItemEventMapper.toProductItemEvent(item, analyticsProductList.listName),
                        null,
                        index,
                    ),
                )
                // Reports the impression once the item becomes visible
                setVisibilityStateListener { model, _, visibilityState ->
                    if (visibilityState == VisibilityState.VISIBLE) {
                        // The listener gets a generic model, so it is cast back to
                        // BasketGridItemModel_ to read the productInfo set above.
                        onProductImpression((model as BasketGridItemModel_).productInfo)
                    }
                }
            }
        }
    }

    /**
     * Each group adds a seller label followed by its products, and passes its index as groupIndex
     * so product ids differ between groups.
     */
    private fun buildSplitProductsList(
        productsPerGroup: List<ProductItemsPerGroup<ProductItem>>,
        productCallbacks: ProductCallbacks?,
        analyticsProductList: AnalyticsProductList,
        preferredSpan: Int?,
        productUIConfigs: ProductUIConfigs,
        controller: EpoxyController,
        isComposeFopEnabled: Boolean,
    ) {
        productsPerGroup.forEachIndexed { index, itemsPerGroup ->
            sellerLabelEpoxyView {
                // The label id joins index and group name, e.g. index 0 and group "X" give "0X",
                // which keeps it unique even when two groups share a name.
                id(index.toString() + itemsPerGroup.group)
                title("Sold by ${itemsPerGroup.group}")
            }

            buildProductsForList(
                itemsPerGroup.products,
                productCallbacks,
                analyticsProductList,
                preferredSpan,
                productUIConfigs,
                controller,
                isComposeFopEnabled,
                index,
            )
        }
    }

    /**
     * Same layout as the split list, but the grid also puts the group name into each item id.
     */
    private fun buildSplitProductsGrid(
        productsPerGroup: List<ProductItemsPerGroup<ProductItem>>,
        analyticsProductList: AnalyticsProductList,
        onGridClick: (View, ProductItem, AnalyticsProductListData) -> Unit,
        onProductImpression: (ProductInfo) -> Unit,
        productUIConfigs: ProductUIConfigs,
    ) {
        productsPerGroup.forEachIndexed { index, itemsPerGroup ->
            sellerLabelEpoxyView {
                id(index.toString() + itemsPerGroup.group)
                title("Sold by ${itemsPerGroup.group}")
            }

            buildProductsForGrid(
                itemsPerGroup.products,
                analyticsProductList,
                onGridClick,
                onProductImpression,
                productUIConfigs,
                index,
                itemsPerGroup.group,
            )
        }
    }

    /**
     * A divider is added ahead of the badge. Both use fixed ids, so one call per build keeps ids
     * unique.
     */
    fun buildPharmacyBadge(onClick: () -> Unit) {
        saltDividerView {
            id("legalSeparator")
            margins(Margins(R.dimen.l, R.dimen.m))
        }

        PharmacyBadgeEpoxyViewModel_()
            .id("pharmacyBadgeEpoxyView")
            .clickListener { onClick() }
            .addTo(this)
    }

    /**
     * The fixed id means a second call in the same build would duplicate the model id.
     */
    fun buildTitle(title: String) {
        TitleViewModel_()
            .id("title-Text-View")
            .setTitleText(title)
            .addTo(this)
    }

    /**
     * The banner shows failedPayments.amountLabel as its action text, and its listener runs
     * onClick with no arguments.
     */
    fun buildFailedPaymentsBanner(failedPayments: FailedPayments, onClick: () -> Unit) {
        failedPaymentsBannerView {
            id("failed_payments_banner")
            actionText(failedPayments.amountLabel)
            actionListener { onClick() }
        }
    }

    /**
     * The message may be null and is passed to the banner unchanged; the banner model is added
     * either way.
     */
    fun buildTaxesNotIncludedWarning(taxesNotIncludedMessage: String?) {
        taxesWarningBannerView {
            id("taxes_at_checkout_warning")
            warningMessage(taxesNotIncludedMessage)
        }
    }

    /**
     * The click passes back the same list captured at build time, so it reflects the items as of
     * the last model build.
     */
    fun removeInstantShopItems(instantShopItems: List<InstantShopItem>, onClick: (List<InstantShopItem>) -> Unit) {
        RemoveInstantShopItemsButtonViewModel_()
            .id("remove_instant_shop_items_button")
            .setClickListener { onClick(instantShopItems) }
            .addTo(this)
    }

    /**
     * The method shapes match the lambdas the helpers take; onProductClick fits buildProducts'
     * onGridClick, and the last two fit buildButtonsView.
     */
    interface BasketCallbacks {
        fun onRemoveInstantShopItems(instantShopItems: List<InstantShopItem>)
        fun onRemoveRegularItems(regularItems: List<ProductItem>)
        fun onProductClick(view: View, item: ProductItem, analyticsData: AnalyticsProductListData)
        fun onEmptyBasketClick()
        fun onSwitchLayoutClick()
    }
}
