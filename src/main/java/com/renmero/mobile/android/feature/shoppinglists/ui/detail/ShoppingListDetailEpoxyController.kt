/*
 * Builds the Epoxy models of a list's detail screen from ShoppingListDetailsViewState each time
 * the controller is given data. Counts, money and dates are formatted by a
 * ShoppingListDetailPresentationMapper that the controller builds from the injected formatters.
 * The owner sets the click callbacks as plain nullable properties; when one is null, its click
 * does nothing. Product cards come from ProductCardFactory. When alternatives are loaded,
 * AlternativesControllerDelegate marks the matching card and places a carousel among the product
 * models before they are added.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail

import android.content.res.Resources
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.feature.shoppinglists.ui.list.shoppingListsErrorState
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.shoppinglists.ui.detail.mapper.ShoppingListDetailPresentationMapper
import com.renmero.mobile.android.lib.product.ui.AlternativesControllerDelegate
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import javax.inject.Inject

/**
 * Draws a list's detail: its header (items, savings, total, add all to basket), a card for each of its products (an
 * unavailable one's alternatives under it), and when it last changed; or the error state with a retry. Nothing while
 * the list loads.
 */
class ShoppingListDetailEpoxyController @Inject constructor(
    resources: Resources,
    moneyFormatter: MoneyPresentationFormatter,
    dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val productCardFactory: ProductCardFactory,
    private val alternativesControllerDelegate: AlternativesControllerDelegate,
) : TypedEpoxyController<ShoppingListDetailsViewState>() {

    /**
     * Built here rather than injected, from the resources and formatters passed to the
     * constructor.
     */
    private val presentationMapper = ShoppingListDetailPresentationMapper(resources, moneyFormatter, dateAndTimePresentationFormatter)

    /**
     * Read on every build, so callbacks set after a build take effect only once models are
     * rebuilt.
     */
    var callbacks: ProductCallbacks? = null
    var onAddAllClicked: (() -> Unit)? = null
    var onRetryClicked: (() -> Unit)? = null

    override fun buildModels(state: ShoppingListDetailsViewState) {
        val list = state.shoppingList
        // The error state replaces everything only when there is no list. If a later load fails
        // while a list is held, for example after withError keeps the old list, the list is still
        // drawn.
        if (state.error != null && list == null) {
            shoppingListsErrorState { onRetryClicked?.invoke() }.addTo(this)
            return
        }
        // With no list and no error, which is the state before the first load finishes, no models
        // are added at all.
        if (list == null) return
        // The header always has the fixed id "header", so Epoxy updates it in place between
        // builds.
        ShoppingListDetailHeaderViewModel_()
            .id("header")
            .setItemsLabel(presentationMapper.formatItemCount(list))
            .setItemsPrice(presentationMapper.formatSubtotal(list))
            .setSavingsVisible(presentationMapper.hasOffers(list))
            .setSavingsPrice(presentationMapper.formatDiscountedTotal(list))
            .setTotalLabelVisible(true)
            .setTotal(presentationMapper.formatTotalPrice(list))
            .setAddAllEnabled(presentationMapper.hasItems(list))
            .setOnAddAllClick { onAddAllClicked?.invoke() }
            .addTo(this)
        // an unavailable product's alternatives, once loaded, in a carousel under its card
        val alternatives = state.alternatives.entries.firstOrNull()?.let { (parent, items) ->
            AlternativesViewState.shown(parent, items, state.productUIConfigs)
        }
        // The models are collected into a mutable list because the alternatives delegate inserts
        // its carousel into it. Each card is identified by retailer product id plus its position
        // (the ProductId), and its adapter position is looked up lazily when needed. Only the
        // first entry of state.alternatives, in the map's iteration order, is shown.
        val productModels: MutableList<EpoxyModel<*>> = list.items.mapIndexedTo(mutableListOf()) { index, product ->
            productCardFactory.productCard(
                product = product,
                id = { it.id("product-${product.retailerProductId}") },
                itemPosition = { adapter.getModelPosition(it) },
                index = index,
                callbacks = callbacks,
                showCartActionButton = true,
                oosaState = alternatives?.let { alternativesControllerDelegate.getOosaStateForProduct(ProductId(product.retailerProductId, index), it) },
                productUIConfigs = state.productUIConfigs,
            )
        }
        // The carousel is placed among productModels with the arguments passed here; no carousel
        // is added when no alternatives are loaded.
        alternatives?.let {
            alternativesControllerDelegate.addComposableAlternativesCarouselEpoxyModel(
                1, list.items, null, productModels, it, callbacks, null, state.productUIConfigs, false, null,
            )
        }
        // Product cards, with any carousel, are added after the header and before the last-updated
        // row, in the list's item order.
        productModels.forEach(::add)
        // The fixed id "last_updated" keeps this row stable across rebuilds.
        ShoppingListDetailLastUpdatedViewModel_()
            .id("last_updated")
            .setLastUpdated(presentationMapper.formatLastUpdated(list))
            .addTo(this)
    }
}
