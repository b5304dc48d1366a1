/*
 * Four argument-free hooks that an implementer receives, one for each user action.
 */
package com.renmero.mobile.android.feature.basket.ui.split.callbacks

internal interface EmptyCartCallbacks {
    fun onStartShoppingClicked()
    fun onPickFromFavouritesClicked()
    fun onCancelClicked()
    fun onDismissed()
}
