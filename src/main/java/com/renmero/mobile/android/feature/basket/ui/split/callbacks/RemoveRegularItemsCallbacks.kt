/*
 * Three hooks a removal prompt calls; only onRemoveItemsResult takes an argument, a Boolean flag.
 */
package com.renmero.mobile.android.feature.basket.ui.split.callbacks

internal interface RemoveRegularItemsCallbacks {
    fun onDismissClicked()
    fun onRemoveItemsResult(buttonClicked: Boolean)
    fun onRemoveItemsConfirmed()
}
