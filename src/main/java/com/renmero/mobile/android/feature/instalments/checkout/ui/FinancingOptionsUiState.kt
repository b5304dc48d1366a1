/*
 * Immutable state for the financing options sheet: the offered options, the current choice, and a
 * result that stays null until set; each helper returns a changed copy and leaves the original as
 * it was.
 */
package com.renmero.mobile.android.feature.instalments.checkout.ui

import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.lib.instalments.ui.ShowFinancingOptions

data class FinancingOptionsUiState(
    val financingOptions: List<FinancingOption>,
    val selectedFinancingOption: FinancingOption,
    val result: ShowFinancingOptions.Result? = null,
) {
    fun withSelectedFinancingOption(financingOption: FinancingOption): FinancingOptionsUiState {
        return copy(selectedFinancingOption = financingOption)
    }

    fun withResult(result: ShowFinancingOptions.Result): FinancingOptionsUiState {
        return copy(result = result)
    }
}
