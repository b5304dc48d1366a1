/*
 * Renders the product card's alternatives button, picking its look and click handler from the
 * model's view state. The container style decides whether the button fills the row or uses a fixed
 * width. Text and icon come straight from the model. The three action states reuse one private
 * wrapper around SaltButton, while the loading state uses a separate wrapper that passes a loading
 * flag and forwards no click handler.
 */
package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.product.R
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.ui.model.ProductAlternativeUIModel
import com.renmero.mobile.android.lib.product.ui.view.AlternativeProductsButton

@Composable
fun AlternativeButton(
    uiModel: ProductAlternativeUIModel,
    onShowAlternativesClick: () -> Unit = {},
    onHideAlternativesClick: () -> Unit = {},
    onNoAlternativesClick: () -> Unit = {},
) {
    val modifier = Modifier.testTag("product_card_alternatives_button")

    // Both branches build on the tagged modifier, so the test tag stays in either layout. The
    // Default style stretches the button across the full width. Any other style uses the fixed
    // width from the alternatives_button_width dimension.
    val buttonModifier = if (uiModel.controlsContainerStyle == ControlsContainerStyle.Default) {
        modifier.fillMaxWidth()
    } else {
        modifier.width(dimensionResource(id = R.dimen.alternatives_button_width))
    }

    val buttonText = uiModel.buttonText
    val icon = uiModel.buttonIcon

    // Only SHOW_ALTERNATIVES uses the ActionLight type. The hide and no-alternatives states share
    // SecondaryLight and differ only in which callback they forward, so they look the same but
    // report different clicks.
    when (uiModel.viewState) {
        AlternativeProductsButton.ViewState.SHOW_ALTERNATIVES -> {
            AlternativeActionButton(
                modifier = buttonModifier,
                buttonType = SaltButtonType.ActionLight,
                buttonText = buttonText,
                iconRes = icon,
                onClick = onShowAlternativesClick
            )
        }
        AlternativeProductsButton.ViewState.HIDE_ALTERNATIVES -> {
            AlternativeActionButton(
                modifier = buttonModifier,
                buttonType = SaltButtonType.SecondaryLight,
                buttonText = buttonText,
                iconRes = icon,
                onClick = onHideAlternativesClick
            )
        }
        AlternativeProductsButton.ViewState.NO_ALTERNATIVES -> {
            AlternativeActionButton(
                modifier = buttonModifier,
                buttonType = SaltButtonType.SecondaryLight,
                buttonText = buttonText,
                iconRes = icon,
                onClick = onNoAlternativesClick
            )
        }
        // While loading, the icon and all three callbacks are dropped, so no click is reported to
        // the caller in this state.
        AlternativeProductsButton.ViewState.LOADING -> {
            LoadingButton(
                buttonModifier,
                buttonType = SaltButtonType.SecondaryLight,
                buttonText
            )
        }
    }
}

/**
 * Forwards its arguments to SaltButton unchanged. An iconRes of null is passed through as the icon
 * as it stands.
 */
@Composable
private fun AlternativeActionButton(
    modifier: Modifier,
    buttonType: SaltButtonType,
    buttonText: String,
    iconRes: Int? = null,
    onClick: () -> Unit,
) {
    SaltButton(
        modifier = modifier,
        type = buttonType,
        text = buttonText,
        icon = iconRes,
        onClick = onClick
    )
}

/**
 * Always sets loading to true and passes no icon or onClick to SaltButton.
 */
@Composable
private fun LoadingButton(
    modifier: Modifier,
    buttonType: SaltButtonType,
    buttonText: String
) {
    SaltButton(
        modifier = modifier,
        type = buttonType,
        text = buttonText,
        loading = true
    )
}
