package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerPosition
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize

/**
 * The controls under or beside a product card: its counter, where and in which style the controls
 * sit, their size, the regulars button when the card shows one, whether quick add is offered, the
 * alternatives button of an unavailable product and the ordered quantity shown beside them.
 * The counter reacts to taps only while the card is not disabled and the counter itself is enabled.
 */
data class ProductButtonsUIModel(
    val counter: ProductCounterUIModel,
    val controlsContainerPosition: ControlsContainerPosition,
    val controlsContainerStyle: ControlsContainerStyle,
    val isDisabled: Boolean,
    val size: ProductUIConfigsSize? = null,
    val regulars: ProductRegularsUIModel? = null,
    val showQuickAdd: Boolean = false,
    val alternative: ProductAlternativeUIModel? = null,
    val orderQuantity: ProductOrderQuantityUIModel? = null,
) {
    val isCounterEnabled: Boolean
        get() = !isDisabled && counter.isEnabled
}
