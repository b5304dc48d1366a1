package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle
import com.renmero.mobile.android.lib.product.ui.model.ProductRegularsUIModel

/** Compose preview sample for [ProductCardRightSide] with small controls and regulars. */
internal object RightSidePreview4 {

    @Preview
    @Composable
    private fun content() {

        // Starts from the regular product model, but its buttons are replaced by a fresh default
        // buttons model. That model gets Small controls, a counter in the ADD state, and regulars
        // set to true with the Monthly frequency, quantity 1 and at most 99.
        ProductCardRightSide(
            modifier = Modifier.width(250.dp),
            uiModel = createDefaultRegularProductUIModel().copy(
                buttons = createDefaultButtonsUIModel().copy(
                    controlsContainerStyle = ControlsContainerStyle.Small,
                    counter = createDefaultButtonsUIModel().counter.copy(state = CounterState.ADD),
                    regulars = ProductRegularsUIModel(true, frequency = "Monthly", min = 1, max = 99),
                ),
            ),
            quickAddClick = {},
            showAlternativesClick = {},
            hideAlternativesClick = {},
            noAlternativesClick = {},
            removeButtonClick = {},
            addButtonClick = {},
            promotionClick = {},
            addToRegularsButtonClick = {},
            onRegularQuantityChange = {},
            onRegularFrequencyClicked = {},
        )
    }
}
