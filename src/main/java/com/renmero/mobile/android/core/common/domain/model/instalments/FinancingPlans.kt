/*
 * Holds fixed and calculated financing options as two separate lists, made Parcelable by
 * @Parcelize for passing between Android components.
 */
package com.renmero.mobile.android.core.common.domain.model.instalments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinancingPlans(
    val fixedFinancingPlans: List<FinancingOption.FixedFinancingOption>,
    val calculatedFinancingPlans: List<FinancingOption.CalculatedFinancingOption>
) : Parcelable
