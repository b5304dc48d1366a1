/*
 * Builds the financing-plans block of the product details screen in Compose. showFinancingPlans
 * lays out a column that, when at least one calculated plan exists, shows the first plan's monthly
 * instalment and title, followed by a row holding a plan button and an image. The caller passes in
 * the money formatting and the click action, so these composables keep no state of their own. Two
 * builder functions put together FinancingPlans values from FinancingPlansRepo plans, one with
 * calculated plans and one with that list empty, covering both branches of the layout.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingOption
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.lib.instalments.data.FinancingPlansRepo
import org.joda.money.Money

/**
 * The formatted amount is placed into the financing_plans_monthly_amount string resource. The
 * default formatter ignores its argument and returns the same fixed text for every amount.
 */
@Composable
internal fun showMonthlyAmount(monthlyAmount: Money, moneyFormatter: (Money) -> String = { "£0.5" }) {
    Text(
        text = stringResource(R.string.financing_plans_monthly_amount, moneyFormatter(monthlyAmount)),
        modifier = Modifier.testTag("product_details_financing_plans_monthly_amount"),
        style = SaltTheme.typography.getTextStyle3()
    )
}

@Composable
private fun showDisplayName(displayName: String) {
    Text(
        text = displayName,
        modifier = Modifier.testTag("product_details_financing_plans_display_name"),
        style = SaltTheme.typography.getTextStyle7()
    )
}

/**
 * The default moneyFormatter returns an empty string, so a caller that omits it gets the resource
 * text with an empty amount. onClick is passed unchanged to the button.
 */
@Composable
fun showFinancingPlans(
    financingPlans: FinancingPlans,
    moneyFormatter: (Money) -> String = { "" },
    onClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("product_details_financing_plans"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the first calculated plan is shown. When the list is empty, the amount and title
        // are skipped entirely, but the spacer, button and image below still render.
        financingPlans.calculatedFinancingPlans.firstOrNull()?.let {
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingO0))
            showMonthlyAmount(it.monthlyInstalment, moneyFormatter)
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingO0))
            showDisplayName(it.title)
        }
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingQ0))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SaltButton(
                text = stringResource(R.string.financing_plans_button),
                type = SaltButtonType.SecondaryLight,
                onClick = onClick
            )
            Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingQ0))
            // The Row aligns its children to the top, so this modifier overrides that for the
            // image alone and centres it against the button. A null contentDescription marks the
            // image as decorative for accessibility services.
            Image(
                modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(id = R.drawable.financing_plans_image),
                contentDescription = null
            )
        }
    }
}

fun sampleFinancingPlans(): FinancingPlans {
    // The arguments are positional, with fixed options first and calculated options second.
    // filterIsInstance drops any plan that is not of the required subtype, so a mismatched repo
    // result shortens the list instead of failing.
    return FinancingPlans(
        listOf(
            FinancingPlansRepo.fixedPlan(),
            FinancingPlansRepo.fixedPlan()
        ).filterIsInstance<FinancingOption.FixedFinancingOption>(),
        listOf(
            FinancingPlansRepo.shortTermPlan(),
            FinancingPlansRepo.mediumTermPlan()
        ).filterIsInstance<FinancingOption.CalculatedFinancingOption>()
    )
}

fun sampleFinancingPlansWithoutInstalments(): FinancingPlans {
    // The calculated list is empty, so showFinancingPlans renders only the spacer, button and
    // image.
    return FinancingPlans(
        listOf(
            FinancingPlansRepo.fixedPlan(),
            FinancingPlansRepo.fixedPlan()
        ).filterIsInstance<FinancingOption.FixedFinancingOption>(),
        listOf()
    )
}
