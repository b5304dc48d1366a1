package com.renmero.mobile.android.lib.instalments.ui

import android.content.Context
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption

/**
 * Shows the financing plans to choose from, starting on [preSelectedOption]; [onResult] gets the customer's answer.
 */
interface ShowFinancingOptions {
    operator fun invoke(
        context: Context,
        options: List<FinancingOption>,
        preSelectedOption: FinancingOption,
        onResult: (Result) -> Unit,
    )

    sealed class Result {
        data object Canceled : Result()
        data class Confirmed(val option: FinancingOption) : Result()
    }
}
