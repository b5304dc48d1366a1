package com.renmero.mobile.android.feature.shoppinglists.ui.detail

import android.content.res.Resources
import com.airbnb.epoxy.TypedEpoxyController
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.feature.shoppinglists.ui.list.shoppingListsErrorState
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.shoppinglists.ui.detail.mapper.ShoppingListDetailPresentationMapper
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import javax.inject.Inject

/**
 * Draws a list's detail: its header (items, savings, total, add all to basket), a card for each of its products,
 * and when it last changed; or the error state with a retry. Nothing while the list loads.
 */
class ShoppingListDetailEpoxyController @Inject constructor(
    resources: Resources,
    moneyFormatter: MoneyPresentationFormatter,
    dateAndTimePresentationFormatter: DateAndTimePresentationFormatter,
    private val productCardFactory: ProductCardFactory,
) : TypedEpoxyController<ShoppingListDetailsViewState>() {

    private val presentationMapper = ShoppingListDetailPresentationMapper(resources, moneyFormatter, dateAndTimePresentationFormatter)

    var callbacks: ProductCallbacks? = null
    var onAddAllClicked: (() -> Unit)? = null
    var onRetryClicked: (() -> Unit)? = null

    override fun buildModels(state: ShoppingListDetailsViewState) {
        val list = state.shoppingList
        if (state.error != null && list == null) {
            shoppingListsErrorState { onRetryClicked?.invoke() }.addTo(this)
            return
        }
        if (list == null) return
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
        list.items.forEachIndexed { index, product ->
            add(
                productCardFactory.productCard(
                    product = product,
                    id = { it.id("product-${product.retailerProductId}") },
                    itemPosition = { adapter.getModelPosition(it) },
                    index = index,
                    callbacks = callbacks,
                    showCartActionButton = true,
                    productUIConfigs = state.productUIConfigs,
                ),
            )
        }
        ShoppingListDetailLastUpdatedViewModel_()
            .id("last_updated")
            .setLastUpdated(presentationMapper.formatLastUpdated(list))
            .addTo(this)
    }
}
