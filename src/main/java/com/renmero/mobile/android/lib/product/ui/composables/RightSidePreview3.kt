package com.renmero.mobile.android.lib.product.ui.composables

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerPosition
import com.renmero.mobile.android.lib.product.domain.model.ControlsContainerStyle

/** Compose preview sample for [ProductCardRightSide] with small controls on the price line. */
internal object RightSidePreview3 {

    @Preview
    @Composable
    private fun content() {

        // Only the buttons differ from the default model: the controls sit on the price line in
        // the Small style. The counter comes from a fresh default buttons model with only
        // state set to ADD. Its other fields keep the values from
        // createDefaultButtonsUIModel.
        ProductCardRightSide(
            modifier = Modifier.width(250.dp),
            uiModel = createDefaultProductUIModel()
                .copy(
                    buttons = createDefaultButtonsUIModel()
                        .copy(
                            controlsContainerPosition = ControlsContainerPosition.PriceLine,
                            controlsContainerStyle = ControlsContainerStyle.Small,
                            counter = createDefaultButtonsUIModel()
                                .counter
                                .copy(
                                    state = CounterState.ADD,
                                ),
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
