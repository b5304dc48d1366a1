/*
 * Keeps the financing-option picker's state in a StateFlow seeded from the two values passed to
 * the Factory, and moves it forward through the state's own with-methods. Choosing an option
 * replaces the selection. Confirming or cancelling writes a result into the same state, which the
 * screen reads by collecting uiState.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.lib.instalments.ui.ShowFinancingOptions
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FinancingOptionsViewModel @AssistedInject constructor(
    @Assisted
    val financingOptions: List<FinancingOption>,
    @Assisted
    val selectedFinancingOption: FinancingOption
) : AutoClearViewModel() {

    private val mutableUiState = MutableStateFlow(
        FinancingOptionsUiState(
            financingOptions = financingOptions,
            selectedFinancingOption = selectedFinancingOption
        )
    )

    val uiState: StateFlow<FinancingOptionsUiState> = mutableUiState.asStateFlow()

    @AssistedFactory
    interface Factory {
        // Dagger supplies any injected dependencies, and the caller passes both arguments, which
        // become the initial state.
        fun create(
            financingOptions: List<FinancingOption>,
            selectedFinancingOption: FinancingOption
        ): FinancingOptionsViewModel
    }

    fun selectFinancingOption(financingOption: FinancingOption) {
        // update retries its lambda when another update races it, so the lambda should only derive
        // the new state and have no side effects.
        mutableUiState.update {
            it.withSelectedFinancingOption(financingOption)
        }
    }

    fun cancel() {
        mutableUiState.update {
            it.withResult(ShowFinancingOptions.Result.Canceled)
        }
    }

    // the screen's names for confirm and cancel
    fun submit() = confirm()

    fun dismiss() = cancel()

    fun confirm() {
        mutableUiState.update {
            // The option is read from the current state inside update, not from the constructor
            // argument, so the result carries the latest selectFinancingOption choice.
            it.withResult(ShowFinancingOptions.Result.Confirmed(it.selectedFinancingOption))
        }
    }
}
