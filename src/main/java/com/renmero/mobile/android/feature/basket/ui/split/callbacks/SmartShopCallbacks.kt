/*
 * Two argument-free hooks that an implementer receives, for close and continue taps.
 */
package com.renmero.mobile.android.feature.basket.ui.split.callbacks

internal interface SmartShopCallbacks {
    fun onSmartShopCloseClicked()
    fun onSmartShopContinueClicked()
}
