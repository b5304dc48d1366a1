/*
 * Epoxy controller that turns a successful promotion page state into list rows and passes the
 * rows' user events on to the screen's Callbacks. buildModels adds an optional sort-and-filter
 * row, an optional title per group on combination pages, and one product card per product. The
 * cards are numbered by a running index across all groups that lines up with the state's
 * productIds. Product cards come from the delegated composable model factory. After each build the
 * controller compares the card count with the previous one and calls the registered listener when
 * it changed.
 */
package com.renmero.mobile.android.feature.promotion.ui

import android.content.Context
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterCallbacks
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterComposeModel
import com.renmero.mobile.android.lib.filters.ui.SortAndFilterState
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.promotion.domain.PromotionPageType
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * The promotion page's list: the sort and filter bar when the promotion offers sort options or filters, then the
 * products of each item group as product cards, a combination's groups each under a title saying how many more of them
 * the promotion asks for.
 */
class PromotionController @Inject constructor(
    @ActivityContext context: Context,
    composableFopControllerDelegate: ComposableFopControllerDelegate,
) : TypedEpoxyController<PromotionViewState.State.Success>(),
    ComposableFopControllerDelegate by composableFopControllerDelegate {

    /**
     * Events the host screen receives. The row callbacks below translate the cards' and bar's
     * events into these.
     */
    interface Callbacks {
        fun onAddToTrolleyClicked(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)
        fun onRemoveFromTrolleyClicked(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)
        fun onQuantityChanged(count: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData)
        fun onPromotionClicked(
            productItem: ProductItem,
            promotionReference: PromotionReference,
            position: Int,
            productListName: String,
            retailerPromotionReference: RetailerPromotionReference,
        )
        fun onProductSelected(product: ProductItem, position: Int)
        fun onProductClicked(product: ProductItem, position: Int, analyticsData: AnalyticsProductListData)
        fun onShowAlternativesClicked(alternativesData: ProductItem, position: Int, sourceProductId: ProductId)
        fun onHideAlternativesClicked(alternativesProduct: ProductItem, position: Int, sourceProductId: ProductId)
        fun onPharmacyBadgeClicked()
        fun onProductOptionsClicked(product: ProductItem, analyticsData: AnalyticsProductListData)
        fun onQuickAddClicked(productItem: ProductItem, analyticsData: AnalyticsProductListData)
        fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean)
        fun onTimeRestrictedProductClicked(timeRestrictedToastText: String)
        fun onListEndReached()
        fun onEmptyStateShown()
        fun onScrollToPosition(position: Int)
        fun onFilterClicked()
        fun onSortClicked()
        fun onClearFiltersClicked()
    }

    /**
     * Read when an event fires, not when models are built, so it can be set or replaced after a
     * build; while it is null, forwarded events are dropped.
     */
    var callbacks: Callbacks? = null

    /**
     * Builds each combination group's title text from the activity's resources.
     */
    private val comboPresentationMapper = ComboPromotionPresentationMapper(context.resources)
    /**
     * A single unsectioned analytics list for the promotions screen, shared by every card and by
     * the AnalyticsProductListData built in productCallbacks.
     */
    private val productList = AnalyticsProductListImpl.UnSectioned(ImpressionScreenName.PROMOTIONS)
    private var onModelsCountChanged: (() -> Unit)? = null
    /**
     * Counts product cards only, not the sort bar or titles. It starts at 0, so a first build with
     * no products fires no change notification.
     */
    private var modelsCount = 0

    /** [listener] runs after a build that changed the number of rows (null: no longer). */
    fun setOnModelsCountChanged(listener: (() -> Unit)?) {
        onModelsCountChanged = listener
    }

    override fun buildModels(data: PromotionViewState.State.Success) {
        // All products in group order, so a card's running index is also its position in this
        // list; onAlternativesClosed uses that to find the parent product.
        val products = data.promotion.itemGroups.flatMap { it.products }
        // Resets on each build. For example, groups of 2 and 3 products give cards 0 to 4,
        // matching data.productIds, which flattens the same groups in the same order.
        var index = 0
        val filterGroups = data.promotion.filterGroups
        // The bar appears when either sort options or filter groups exist. The badge counts
        // selected filters across all groups, e.g. 2 selected in one group and 1 in another shows
        // 3.
        if (data.promotion.sortOptions.isNotEmpty() || filterGroups.isNotEmpty()) {
            val sortAndFilterState = SortAndFilterState(
                showSortOptions = data.promotion.sortOptions.isNotEmpty(),
                showFilters = filterGroups.isNotEmpty(),
                filterBadgeCount = filterGroups.sumOf { group -> group.filters.count { it.isSelected } },
            )
            // A fixed id, so Epoxy treats the bar as the same row across rebuilds.
            SortAndFilterComposeModel(sortAndFilterState, sortAndFilterCallbacks, null)
                .id("sort-and-filter-view")
                .addTo(this)
        }
        data.promotion.itemGroups.forEachIndexed { groupIndex, group ->
            if (data.promotion.pageType == PromotionPageType.Combination) {
                // The id carries the group's index, so each group's title is a distinct model.
                PromotionGroupTitleViewModel_()
                    .id("group-title-$groupIndex")
                    .setComboPromotionTitle(comboPresentationMapper.createGroupTitle(group))
                    .addTo(this)
            }
            group.products.forEach { product ->
                val productId = data.productIds[index]
                createComposableFopEpoxyModel(
                    index = index,
                    product = product,
                    alternativesViewState = data.alternativesViewState.viewState.takeIf { data.alternativesViewState.parent == productId },
                    isEligibleForQuickAdd = data.isQuickAddEnabled,
                    quickAddClickCallbacks = quickAddCallbacks,
                    productUIConfigs = data.productUIConfigs,
                    productId = productId,
                    callbacks = productCallbacks(products),
                    analyticsProductList = productList,
                ).addTo(this)
                index++
            }
        }
        // Fires only when the card count differs from the previous build, e.g. a filter narrowing
        // 12 products to 5; rebuilds with the same count stay silent.
        if (modelsCount != index) {
            modelsCount = index
            onModelsCountChanged?.invoke()
        }
    }

    /**
     * The bar's reset tap maps to clearing the filters.
     */
    private val sortAndFilterCallbacks = object : SortAndFilterCallbacks {
        override fun onSortClick() {
            callbacks?.onSortClicked()
        }

        override fun onFilterClick() {
            callbacks?.onFilterClicked()
        }

        override fun onResetClick() {
            callbacks?.onClearFiltersClicked()
        }
    }

    private val quickAddCallbacks = object : QuickAddCallbacks {
        override fun onQuickAddClicked(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
            callbacks?.onQuickAddClicked(productItem, analyticsProductListData)
        }
    }

    /** The product cards' events, told to [callbacks] in the promotion page's terms. */
    private fun productCallbacks(products: List<ProductItem>) = object : ProductCallbacks {
        // Analytics data for the card at index in the shared list, for events where the card
        // reports only a sequence number.
        private fun data(index: Int) = AnalyticsProductListData(productList, index)

        // a card's options (ellipsis) tap; a tap on the card itself selects it
        override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
            callbacks?.onProductOptionsClicked(product, analyticsData)
        }

        override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) {
            // Plain adds and removals pass no section engine, while alternative adds pass theirs
            // through.
            callbacks?.onAddToTrolleyClicked(product, null, data(sequence))
        }

        override fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
            callbacks?.onAddToTrolleyClicked(product, sectionEngine, analyticsData)
        }

        override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
            // One card tap is reported twice: as a selection and as a click with analytics.
            callbacks?.onProductSelected(product, sequence)
            callbacks?.onProductClicked(product, sequence, analyticsData)
        }

        override fun onPositionChanged(position: Int) {
            callbacks?.onScrollToPosition(position)
        }

        override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
            callbacks?.onProductImpression(impression, isAlternativeProduct)
        }

        // Carousel, retry and viewed events have no effect on this page.
        override fun onCarouselShown() = Unit

        override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) {
            callbacks?.onRemoveFromTrolleyClicked(product, null, data(sequence))
        }

        override fun onRetry() = Unit

        override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
            callbacks?.onQuantityChanged(delta, product, sectionEngine, analyticsData)
        }

        override fun onPromotionClicked(
            productItem: ProductItem,
            promotionReference: PromotionReference,
            index: Int,
            productListName: String,
            retailerPromotionReference: RetailerPromotionReference,
        ) {
            callbacks?.onPromotionClicked(productItem, promotionReference, index, productListName, retailerPromotionReference)
        }

        override fun onAlternativesClosed() {
            // Reads the last built state. Without an alternatives parent there is nothing to
            // close; otherwise the parent's index finds its product in this build's list, and an
            // index outside the list is ignored.
            val parent = currentData?.alternativesViewState?.parent ?: return
            products.getOrNull(parent.index)?.let { callbacks?.onHideAlternativesClicked(it, parent.index, parent) }
        }

        override fun onProductViewed(product: ProductItem, sequence: Int) = Unit

        override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
            // Add-to-basket from a card goes to the same add-to-trolley callback as an alternative
            // add.
            callbacks?.onAddToTrolleyClicked(product, sectionEngine, analyticsData)
        }

        override fun onTimeRestrictedClicked(timeRestrictedToastText: String) {
            callbacks?.onTimeRestrictedProductClicked(timeRestrictedToastText)
        }

        override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) {
            callbacks?.onShowAlternativesClicked(product, sequence, productId)
        }
    }
}
