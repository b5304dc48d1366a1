/*
 * Renders a product's financing plans by emitting every calculated plan first and then every fixed
 * plan, keeping each list's own order. Each plan sits in a full-width, start-aligned Column inside
 * a Box. Calculated plans get the number formatter and an Info banner status. Fixed plans get the
 * optional link text and a click callback.
 */
package com.renmero.mobile.android.feature.instalments.productdetails.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.ui.salt.box.SaltBox as Box
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.feature.instalments.checkout.ui.CalculatedFinancingOptionView
import com.renmero.mobile.android.feature.instalments.checkout.ui.FixedFinancingOptionView
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter

@Composable
internal fun PlansContent(
    financingPlans: FinancingPlans,
    numberFormatter: NumberFormatter,
    linkText: String?,
    onLinkTextClicked: (linkUrl: String) -> Unit
) {
    financingPlans.calculatedFinancingPlans.forEach { CalculatedPlanContent(it, numberFormatter) }
    financingPlans.fixedFinancingPlans.forEach { FixedPlanContent(it, linkText, onLinkTextClicked) }
}

@Composable
private fun FixedPlanContent(
    fixedFinancingOption: FinancingOption.FixedFinancingOption,
    linkText: String?,
    onLinkTextClicked: (linkUrl: String) -> Unit
) = Box {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        // url?.let passes only non-null URLs on to onLinkTextClicked, so a click that yields a
        // null URL does nothing here.
        FixedFinancingOptionView(fixedFinancingOption, linkText) { url -> url?.let(onLinkTextClicked) }
    }
}

@Composable
private fun CalculatedPlanContent(calculatedFinancingOption: FinancingOption.CalculatedFinancingOption, numberFormatter: NumberFormatter) = Box {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        CalculatedFinancingOptionView(calculatedFinancingOption, numberFormatter, AlertBannerStatus.Info)
    }
}
