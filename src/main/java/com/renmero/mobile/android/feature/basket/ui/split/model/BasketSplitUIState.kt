package com.renmero.mobile.android.feature.basket.ui.split.model

import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState

/**
 * What the split basket screen shows: its checkout groups ([items]) and which of them are expanded
 * ([groupExpanded], by group key), the loading and error states, the banners and the dialogs that are open.
 */
data class BasketSplitUIState(
    val items: List<BasketSplitGroupUI> = emptyList(),
    val groupExpanded: Map<String, Boolean> = emptyMap(),
    val isLoading: Boolean = false,
    val isGeneralError: Boolean = false,
    val shouldShowComposeSummaryWidget: Boolean = false,
    val failedPayments: FailedPayments? = null,
    val horizontalBannerState: HorizontalBannerState? = null,
    val isInstantShopEnabled: Boolean = false,
    val shouldShowSmartShopBanner: Boolean = false,
    val shouldShowRegularsBanner: Boolean = false,
    val shouldShowEmptyCartDialog: Boolean = false,
    val isEmptyButtonLoading: Boolean = false,
    val isOutOfStockDialogLoading: Boolean = false,
    val shouldShowRemoveSmartShopItemsDialog: Boolean = false,
    val shouldShowRemoveRegularItemsDialog: Boolean = false,
)
