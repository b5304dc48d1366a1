/*
 * Turns a missing-items screen state into Epoxy rows: an optional error row, then an optional
 * message row, then one row per missing item, in the order they are added. buildModels dispatches
 * on the state type, and buildMissingItemsModels fills each item row from
 * OrderChangesPresentationMapper and ProductItemEventMapper. The host registers callbacks through
 * three setter methods; rows read those fields only when an event fires, so callbacks may be set
 * or cleared after models are built. Item rows take one grid span, while the error and message
 * rows take the full span count from resources.
 */
package com.renmero.mobile.android.feature.missingitems.ui

import android.content.res.Resources
import android.widget.PopupWindow
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.feature.missingitems.R
import com.renmero.mobile.android.lib.orderchanges.ui.OrderChangesPresentationMapper
import com.renmero.mobile.android.lib.orderchanges.ui.UnavailableItemDetailViewModel_
import com.renmero.mobile.android.lib.orderchanges.ui.UnavailableItemViewModel_
import com.renmero.mobile.android.lib.product.analytics.events.ProductImpressionEvent
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.android.service.analytics.util.ProductItemEventMapper
import javax.inject.Inject

/**
 * Rebuilds all rows each time new state data is set on this TypedEpoxyController.
 */
class MissingItemsEpoxyController @Inject constructor(
    private val resources: Resources,
    private val presentationMapper: OrderChangesPresentationMapper,
    private val productItemEventMapper: ProductItemEventMapper
) : TypedEpoxyController<MissingItemsViewModel.MissingItemsState>() {

    /**
     * Receives the PopupWindow from a plain item row's select listener; null means selections do
     * nothing.
     */
    private var onCreatePopup: ((PopupWindow) -> Unit)? = null
    private var onDismissPopup: (() -> Unit)? = null
    /**
     * Called with each ProductInfo whose row reaches visibility state 0.
     */
    private var onProductImpression: ((ProductInfo) -> Unit)? = null

    override fun buildModels(data: MissingItemsViewModel.MissingItemsState) {
        // The when is used as an expression, so it must cover each state type; a new state type
        // needs its own branch here.
        exhaustive(
            when (data) {
                is MissingItemsViewModel.MissingItemsState.MissingItems -> buildMissingItemsModels(data)
            }
        )
    }

    private fun buildMissingItemsModels(state: MissingItemsViewModel.MissingItemsState.MissingItems) {
        // Error and message rows span this many columns, while items span 1; with a value of 2,
        // items sit two to a row beneath full-width banners.
        val fullSpanCount = resources.getInteger(R.integer.missing_items_span_count)
        // Gives the list name that every item's impression event carries.
        val productListAnalytics = AnalyticsProductListImpl.Sectioned(ImpressionScreenName.MISSING_ITEMS, ImpressionScreenSection.OTHER)

        // A null error adds no row; the fixed id keeps at most one error row.
        state.error?.let {
            add(MissingItemsErrorViewModel_().apply {
                id("error")
                error(it)
                spanSizeOverride { _, _, _ -> fullSpanCount }
            })
        }
        // Same rule as the error row: a null message means no row is shown.
        state.message?.let {
            add(MissingItemsMessageViewModel_().apply {
                id("message")
                message(it)
                spanSizeOverride { _, _, _ -> fullSpanCount }
            })
        }

        state.missingItems.forEachIndexed { index, item ->
            // The layout choice is read from resources for each item
            if (resources.getBoolean(R.bool.missing_items_show_item_details)) {
                add(UnavailableItemDetailViewModel_().apply {
                    // Ids follow list position, so the third item gets "item-2" whatever the
                    // product is.
                    id("item-$index")
                    spanSizeOverride { _, _, _ -> 1 }
                    // The list index is passed as the position, so the third item reports position
                    // 2.
                    impression(ProductImpressionEvent.toProductInfo(this@MissingItemsEpoxyController.productItemEventMapper.toProductItemEvent(item.product, productListAnalytics.listName), null, index))
                    missingQuantity(this@MissingItemsEpoxyController.presentationMapper.formatMissingQuantity(item))
                    contentDescription(this@MissingItemsEpoxyController.presentationMapper.describeUnavailableItem(item))
                    title(item.product.description)
                    price(this@MissingItemsEpoxyController.presentationMapper.formatItemPriceText(item))
                    grossPrice(this@MissingItemsEpoxyController.presentationMapper.formatItemPrice(item))
                    unavailableReason(this@MissingItemsEpoxyController.presentationMapper.describeUnavailableReason(item))
                    imageUrl(this@MissingItemsEpoxyController.presentationMapper.buildItemImageUrl(item))
                    // Fires on every visibility change; only state 0 reports, once per such event,
                    // and a null impression reports nothing.
                    onVisibilityStateChanged { model, _, visibilityState ->
                        if (visibilityState == 0) {
                            // The callback field is read here at event time, not at build time.
                            model.impression()?.let {
                                this@MissingItemsEpoxyController.onProductImpression?.invoke(it)
                            }
                        }
                    }
                })
            } else {
                // Sets the same fields as the detail row and also wires the popup callbacks.
                add(UnavailableItemViewModel_().apply {
                    id("item-$index")
                    spanSizeOverride { _, _, _ -> 1 }
                    impression(ProductImpressionEvent.toProductInfo(this@MissingItemsEpoxyController.productItemEventMapper.toProductItemEvent(item.product, productListAnalytics.listName), null, index))
                    missingQuantity(this@MissingItemsEpoxyController.presentationMapper.formatMissingQuantity(item))
                    contentDescription(this@MissingItemsEpoxyController.presentationMapper.describeUnavailableItem(item))
                    title(item.product.description)
                    price(this@MissingItemsEpoxyController.presentationMapper.formatItemPriceText(item))
                    grossPrice(this@MissingItemsEpoxyController.presentationMapper.formatItemPrice(item))
                    unavailableReason(this@MissingItemsEpoxyController.presentationMapper.describeUnavailableReason(item))
                    imageUrl(this@MissingItemsEpoxyController.presentationMapper.buildItemImageUrl(item))
                    // Passes the PopupWindow from the row to whatever onCreatePopup holds at that
                    // moment.
                    onSelectListener { this@MissingItemsEpoxyController.onCreatePopup?.invoke(it) }
                    onInfoClickListener { this@MissingItemsEpoxyController.onDismissPopup?.invoke() }
                    // Same impression rule as the detail row: state 0 with a non-null impression.
                    onVisibilityStateChanged { model, _, visibilityState ->
                        if (visibilityState == 0) {
                            model.impression()?.let {
                                this@MissingItemsEpoxyController.onProductImpression?.invoke(it)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Passing null turns popup creation off for all rows, including rows already built.
     */
    fun onCreatePopup(listener: ((PopupWindow) -> Unit)?) {
        this.onCreatePopup = listener
    }

    fun onDismissPopup(listener: (() -> Unit)?) {
        this.onDismissPopup = listener
    }

    /**
     * Replaces any earlier impression listener; rows pick up the new one on their next visibility
     * change.
     */
    fun onProductImpression(listener: ((ProductInfo) -> Unit)?) {
        this.onProductImpression = listener
    }

    /**
     * Clears all three callbacks, so later selections, info clicks and visibility changes do
     * nothing until new listeners are set.
     */
    fun removeListeners() {
        onCreatePopup = null
        onDismissPopup = null
        onProductImpression = null
    }
}
