package com.renmero.mobile.android.feature.basket.ui.split

/**
 * Whether the split basket offers to take out what instant shop added: [Show] while any of those products is still in
 * the basket, [Hide] when instant shop added nothing, [HideAndInvalidate] when none of them is left, so the offer is
 * dropped for good.
 */
sealed class ShowRemoveSmartShopItemsResult {
    data object Show : ShowRemoveSmartShopItemsResult()

    data object Hide : ShowRemoveSmartShopItemsResult()

    data object HideAndInvalidate : ShowRemoveSmartShopItemsResult()
}
