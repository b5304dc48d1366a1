/*
 * Shows a bottom sheet of financing options as radio rows under a title bar, with a confirm button
 * below. The screen composable reads the view model's UI state and passes its option list and
 * current selection to the list composable. It wires selection, confirm and close to the view
 * model's selectFinancingOption, submit and dismiss. The list composable keeps no state of its
 * own: a tap only reports the option, so the highlight moves only when the caller passes a new
 * selection. A preview renders two repository plans with the last one selected.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.instalments.R
import com.renmero.mobile.android.lib.instalments.data.FinancingPlansRepo

@Composable
public fun FinancingOptionsScreen(
    viewModel: FinancingOptionsViewModel,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and
    // reading value here makes each new state recompose the screen.
    val unwrapUiState = viewModel.uiState.collectAsStateWithLifecycle().value
    FinancingOptionsList(
        financingOptions = unwrapUiState.financingOptions,
        selectedFinancingOption = unwrapUiState.selectedFinancingOption,
        onFinancingOptionSelected = viewModel::selectFinancingOption,
        onButtonClick = viewModel::submit,
        onClose = viewModel::dismiss,
    )
}

@Composable
public fun FinancingOptionsList(
    financingOptions: List<FinancingOption>,
    selectedFinancingOption: FinancingOption,
    onFinancingOptionSelected: (FinancingOption) -> Unit = {},
    onButtonClick: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .background(SaltTheme.colors.colorX1)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        BottomSheetTitle(
            text = stringResource(R.string.financing_options_title),
            onClose = onClose,
        )

        // Padding comes before clip and background, so the spacing sits outside the rounded,
        // tinted options panel.
        val modifier = Modifier
            .padding(SaltTheme.spacing.spacingS0)
            .clip(SaltTheme.shapes.small)
            .background(SaltTheme.colors.colorA1)

        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Column {
                // Each option gives one row, in list order; an empty list leaves the panel with no
                // rows, but the confirm button still shows.
                for (financingOption in financingOptions) {
                    // The whole row is the click target and carries the radio role, so tapping the
                    // label also selects it and accessibility services treat the row as one radio
                    // item; selected is decided by equality, so any option equal to the selection
                    // shows as chosen.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = (financingOption == selectedFinancingOption),
                                onClick = {
                                    onFinancingOptionSelected(financingOption)
                                },
                                role = Role.RadioButton,
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null onClick leaves click handling to the enclosing selectable row,
                        // and minimumInteractiveComponentSize keeps the radio at an accessible
                        // size.
                        RadioButton(
                            selected = (financingOption == selectedFinancingOption),
                            onClick = null,
                            modifier = Modifier
                                .minimumInteractiveComponentSize()
                                .padding(SaltTheme.spacing.spacingS0),
                        )
                        Text(text = financingOption.label)
                    }
                }
            }
        }

        // Confirm calls onButtonClick whatever is selected; it is not disabled for an empty list.
        SaltButton(
            modifier = Modifier
                .padding(
                    start = SaltTheme.spacing.spacingT0,
                    end = SaltTheme.spacing.spacingT0,
                    bottom = SaltTheme.spacing.spacingT0,
                )
                .fillMaxWidth(),
            text = stringResource(R.string.financing_options_confirm),
            type = SaltButtonType.Primary,
            onClick = onButtonClick,
        )
    }
}

@Preview
@Composable
private fun FinancingOptionsScreenPreview() {
    // The last plan is passed as the selection, so the preview shows the second row checked.
    val financingOptions = listOf(FinancingPlansRepo.fixedPlan(), FinancingPlansRepo.mediumTermPlan())
    SaltTheme {
        FinancingOptionsList(
            financingOptions = financingOptions,
            selectedFinancingOption = financingOptions.last(),
        )
    }
}
