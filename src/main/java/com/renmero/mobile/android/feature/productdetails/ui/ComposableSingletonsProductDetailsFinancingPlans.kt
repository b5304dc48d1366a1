/*
 * Three composable lambdas call showFinancingPlans and showMonthlyAmount. The plan calls use one
 * plan list with instalments and one without, and the monthly amount is a GBP Money value.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.runtime.Composable
import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * The money formatter ignores its input and always returns the same pound string.
 */
internal val financingPlansLambda1: @Composable () -> Unit = {
    showFinancingPlans(
        sampleFinancingPlans(),
        { "\u00A30.5" },
    )
}
internal val financingPlansLambda2: @Composable () -> Unit = {
    showFinancingPlans(
        financingPlans = sampleFinancingPlansWithoutInstalments(),
        moneyFormatter = { "\u00A30.5" },
    )
}

internal val financingPlansLambda3: @Composable () -> Unit = {
    showMonthlyAmount(
        monthlyAmount = Money.of(CurrencyUnit.GBP, 0.5),
    )
}
