/*
 * Three hooks for a removal prompt; only onSmartShopRemoveResult carries a value, a Boolean flag.
 */
package com.renmero.mobile.android.feature.basket.ui.split.callbacks

internal interface RemoveSmartShopItemsCallbacks {
    fun onSmartShopDismissClicked()
    fun onSmartShopRemoveResult(buttonClicked: Boolean)
    fun onSmartShopRemoveConfirmed()
}
