package com.renmero.mobile.android.feature.unavailableproducts.model

import androidx.annotation.StringRes

/**
 * What the unavailable-products sheet shows (declared nowhere: written from its screen's reads).
 */
sealed class UnavailableProductsViewState {
    data object Loading : UnavailableProductsViewState()

    data class Ready(
        val items: List<Item>,
        val isRemoveButtonEnabled: Boolean,
        @StringRes val redirectButtonTextId: Int,
    ) : UnavailableProductsViewState()

    /**
     * One product of the basket the order can't have: its name, image, price and why.
     */
    data class Item(
        val name: String,
        val imageUrl: String?,
        val subtitle: String,
        val reason: String,
    )
}
