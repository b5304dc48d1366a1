/*
 * Shows failed payments as a clickable error banner. FailedPaymentsAlert turns a FailedPayments
 * value into a text label and a click handler that passes on its order references.
 * FailedPaymentsAlertBanner then draws them with AlertBanner, in the error status and icon.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments

/**
 * amountLabel goes through toString(), so the banner shows whatever string form its type gives.
 */
@Composable
internal fun FailedPaymentsAlert(
    modifier: Modifier = Modifier,
    failedPayments: FailedPayments,
    onFailedPaymentClicked: (failedPayments: List<OrderReference>) -> Unit,
) {
    // The click sends failedPayments.orders, so the caller gets the orders of these failed
    // payments rather than a value of its own.
    FailedPaymentsAlertBanner(
        failedPaymentsMessage = failedPayments.amountLabel.toString(),
        onFailedPaymentClicked = {
            onFailedPaymentClicked(failedPayments.orders)
        },
        modifier = modifier,
    )
}

/**
 * Takes only a plain string and a no-argument callback, so it can be used without a FailedPayments
 * value.
 */
@Composable
internal fun FailedPaymentsAlertBanner(
    modifier: Modifier = Modifier,
    failedPaymentsMessage: String,
    onFailedPaymentClicked: () -> Unit,
) {
    // clickable is chained after the caller's modifier, so any padding the caller sets lies
    // outside the tap area.
    AlertBanner(
        text = failedPaymentsMessage,
        modifier =
            modifier
                .clickable { onFailedPaymentClicked() },
        status = AlertBannerStatus.Error,
        textStyle = SaltTheme.typography.textStyle7,
        iconRes = R.drawable.ic_error,
    )
}
