/*
 * Places an alternatives carousel into a product grid's list of Epoxy models. Both insertion paths
 * first call placeOf, which gives up when there is no parent or it has no alternatives, and
 * otherwise gets the model index from GetAlternativeProductsIndex. The view path then builds one
 * carousel card per alternative through ProductCardFactory. The compose path wraps product pairs
 * in a ComposableAlternativeProductsCarouselEpoxyModel. Callbacks given to
 * setAlternativesProductCallbacks stay in this instance and take precedence over each call's own
 * callbacks for every later carousel.
 */
package com.renmero.mobile.android.lib.product.ui

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.epoxy.AlternativeProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.AlternativeProductsCarouselModel_
import com.renmero.mobile.android.lib.product.ui.epoxy.ComposableAlternativeProductsCarouselEpoxyModel
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import javax.inject.Inject

/**
 * Puts the carousel of an unavailable product's alternatives into a product grid, right after the
 * row that holds the product, its cards being product cards for a carousel (the compose carousel in
 * the lists of compose cards). Their taps go to the callbacks set with [setAlternativesProductCallbacks],
 * or else to the list's own, as taps made in the alternatives carousel.
 */
class AlternativesControllerDelegate @Inject constructor(
    private val productCardFactory: ProductCardFactory,
    private val productUiMapper: ProductUiMapper,
) : IAlternativesControllerDelegate {

    private val getAlternativeProductsIndex = GetAlternativeProductsIndex()
    /**
     * Null until setAlternativesProductCallbacks is called. Once set, the cards of both carousel
     * kinds use these callbacks instead of wrapping the list's callbacks in
     * AlternativeProductCallbacks.
     */
    private var alternativesCallbacks: ProductCallbacks? = null

    override fun addAlternativesCarousel(
        spanCount: Int,
        productItems: List<ProductItem>,
        itemGroups: List<List<ProductId>>?,
        alternativesViewState: AlternativesViewState,
        isEligibleForQuickAdd: Boolean,
        productModels: MutableList<EpoxyModel<*>>,
        recyclerView: RecyclerView?,
        callbacks: ProductCallbacks,
        analyticsProductList: AnalyticsProductList,
        itemPosition: (Int) -> Unit,
        quickAddClick: QuickAddCallbacks?,
        productUIConfigs: ProductUIConfigs,
        onMaxQuantity: () -> Unit,
        onTimeRestricted: (String) -> Unit,
    ) {
        // Null means nothing was inserted, because there was no parent, no alternatives or no
        // place for the carousel. In that case itemPosition is not called and nothing scrolls.
        val index = insertCarousel(
            spanCount, productItems, itemGroups, productModels, alternativesViewState, callbacks,
            quickAddClick, productUIConfigs, isEligibleForQuickAdd, analyticsProductList,
        ) ?: return
        itemPosition(index)
        // post runs the scroll on a later turn of the main thread's message queue, after the
        // current layout work. Without a RecyclerView the carousel is still added, but the list
        // does not scroll.
        recyclerView?.post { recyclerView.smoothScrollToPosition(index) }
    }

    override fun addComposableAlternativesCarouselEpoxyModel(
        spanCount: Int,
        productItems: List<ProductItem>,
        itemGroups: List<List<ProductId>>?,
        productModels: MutableList<EpoxyModel<*>>,
        alternativesViewState: AlternativesViewState,
        productCallbacks: ProductCallbacks?,
        quickAddClickCallbacks: QuickAddCallbacks?,
        productUIConfigs: ProductUIConfigs?,
        isEligibleForQuickAdd: Boolean,
        analyticsProductList: AnalyticsProductList?,
    ): List<EpoxyModel<*>> {
        // When there is no place for a carousel, the list is returned exactly as it came in.
        val (itemIds, index) = placeOf(spanCount, productItems, itemGroups, productModels.size, alternativesViewState)
            ?: return productModels
        // Card callbacks fall back from alternativesCallbacks to the list's callbacks wrapped in
        // AlternativeProductCallbacks, and are null when both are missing. Configs fall back to
        // the ones in the view state. The impression callback always goes to the list's own
        // productCallbacks, even when alternativesCallbacks are set.
        val carousel = ComposableAlternativeProductsCarouselEpoxyModel(
            createProductPairs(productItems, itemIds), alternativesViewState, productUiMapper,
            alternativesCallbacks ?: productCallbacks?.let(::AlternativeProductCallbacks), quickAddClickCallbacks,
            productUIConfigs ?: alternativesViewState.configs, isEligibleForQuickAdd, analyticsProductList,
            impressionCallback = { productCallbacks?.onCarouselShown() },
        )
        // The list is changed in place and also returned; every model from index onwards moves
        // down one slot.
        productModels.add(index, carousel)
        return productModels
    }

    /** The ids of the grid's products and where the carousel goes among [modelCount] models, or null for none. */
    private fun placeOf(
        spanCount: Int,
        productItems: List<ProductItem>,
        itemGroups: List<List<ProductId>>?,
        modelCount: Int,
        alternativesViewState: AlternativesViewState,
    ): Pair<List<ProductId>, Int>? {
        val parent = alternativesViewState.parent ?: return null
        if (!alternativesViewState.hasAlternatives) return null
        // Each grid id carries the product's position in productItems, and every id whose
        // reference matches the parent's is replaced by the parent's own ProductId. Example:
        // references A, B, C give (A,0), (B,1), (C,2); with parent (B,7) the list becomes (A,0),
        // (B,7), (C,2).
        val itemIds = productItems.mapIndexed { position, product -> ProductId(product.retailerProductReference, position) }
            .map { if (it.reference == parent.reference) parent else it }
        val index = getAlternativeProductsIndex.findAlternativesIndex(
            itemIds, itemGroups, spanCount, modelCount, alternativesViewState,
        ) ?: return null
        return itemIds to index
    }

    override fun setAlternativesProductCallbacks(callbacks: ProductCallbacks) {
        alternativesCallbacks = callbacks
    }

    override fun createProductPairs(products: List<ProductItem>, productIds: List<ProductId>): List<ProductItemWithId> =
        products.zip(productIds) { product, productId -> ProductItemWithId(productId, product) }

    /**
     * DISPLAYING_ALTERNATIVES needs the carousel to be visible and the reference to equal the
     * parent's. Only references are compared, so every card whose product has the parent's
     * reference matches, whatever its position.
     */
    override fun getOosaStateForProduct(
        productId: ProductId,
        alternativesViewState: AlternativesViewState,
    ): ProductAlternativesViewState =
        if (alternativesViewState.isVisible && alternativesViewState.parent?.reference == productId.reference) {
            ProductAlternativesViewState.DISPLAYING_ALTERNATIVES
        } else {
            ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES
        }

    /** Inserts the carousel into [models] and returns where, or null when there is none to show. */
    @Suppress("LongParameterList")
    private fun insertCarousel(
        spanCount: Int,
        productItems: List<ProductItem>,
        itemGroups: List<List<ProductId>>?,
        models: MutableList<EpoxyModel<*>>,
        alternativesViewState: AlternativesViewState,
        callbacks: ProductCallbacks?,
        quickAddCallbacks: QuickAddCallbacks?,
        productUIConfigs: ProductUIConfigs?,
        isEligibleForQuickAdd: Boolean,
        analyticsProductList: AnalyticsProductList?,
    ): Int? {
        val parent = alternativesViewState.parent ?: return null
        val (_, index) = placeOf(spanCount, productItems, itemGroups, models.size, alternativesViewState) ?: return null
        val cardCallbacks = alternativesCallbacks ?: callbacks?.let(::AlternativeProductCallbacks)
        // Each card's model id joins the parent reference, the alternative reference and the
        // position; for example, parent 12 and alternative 34 at position 0 give
        // alternative-12-34-0. This keeps ids distinct across parents and for repeated
        // alternatives. itemPosition and index are positions within the carousel, not within the
        // grid.
        val cards = alternativesViewState.alternatives.mapIndexed { position, alternative ->
            productCardFactory.productCard(
                product = alternative.productItem,
                productId = alternative.productId,
                id = { it.id("alternative-${parent.reference.id}-${alternative.productItem.retailerProductReference.id}-$position") },
                itemPosition = { position },
                index = position,
                callbacks = cardCallbacks,
                isCarousel = true,
                isEligibleForQuickAdd = isEligibleForQuickAdd,
                quickAddCallbacks = quickAddCallbacks,
                analyticsProductList = analyticsProductList,
                productUIConfigs = productUIConfigs ?: alternativesViewState.configs,
            )
        }
        // The carousel id depends only on the parent, so carousels for different parents are
        // different models to Epoxy. Closing the header goes to the list's callbacks, never to
        // alternativesCallbacks.
        val carousel = AlternativeProductsCarouselModel_()
            .id("alternatives-carousel-${parent.reference.id}")
            .setCarouselModels(cards)
            .setNumberOfItems(cards.size)
            .setOnHeaderClose { callbacks?.onAlternativesClosed() }
        // The span size equals the grid's total span count, so the carousel fills a whole row;
        // with 2 columns it spans both.
        carousel.spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount }
        models.add(index, carousel)
        return index
    }
}
