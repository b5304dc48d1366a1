package com.renmero.mobile.android.core.common.domain.model.instalments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A way to pay in instalments: a fixed plan offered as is, or one calculated for the amount.
 */
sealed class FinancingOption : Parcelable {
    abstract val label: String

    @Parcelize
    data class FixedFinancingOption(override val label: String) : FinancingOption()

    @Parcelize
    data class CalculatedFinancingOption(override val label: String) : FinancingOption()
}
