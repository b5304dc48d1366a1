package com.renmero.mobile.android.lib.product.ui.model

import androidx.annotation.DrawableRes
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton

/**
 * The alternatives button a card shows in place of its counter when the product is unavailable:
 * whether it shows, its state (show, hide, none, loading), its text and icon, and the controls
 * style that sets its width.
 */
data class ProductAlternativeUIModel(
    val showAlternativeButton: Boolean,
    val viewState: AlternativeProductsButton.ViewState,
    val buttonText: String,
    @DrawableRes val buttonIcon: Int? = null,
    val controlsContainerStyle: ControlsContainerStyle = ControlsContainerStyle.Default,
)
