/*
 * Renders a bottom sheet of instalment financing plans inside SaltTheme. The screen composable
 * reads state and config from the view model and hands plain values and callbacks to a stateless
 * content composable, which can therefore be composed without a view model. The content stacks a
 * fixed title above a scrollable column holding a header row, an alert banner, the plan list and
 * an apply-now section. Link clicks from the last two go back through one callback into the view
 * model.
 */
package com.renmero.mobile.android.feature.instalments.productdetails.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.instalments.R
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter

@Composable
internal fun ProductDetailsPaymentInstalmentsScreen(
    viewModel: ProductDetailsPaymentInstalmentsBottomSheetViewModel,
    onClose: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and each
    // new uiState value recomposes the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The theme wraps the content so that the SaltTheme.spacing and typography values read below
    // resolve inside this theme.
    SaltTheme {
        ProductDetailsPaymentInstalmentsContent(
            uiState = uiState,
            numberFormatter = viewModel.numberFormatter,
            currencyCode = viewModel.config.currencyCode,
            financingOptionCreditCardUrl = viewModel.config.financingOptionCreditCardUrl,
            onClose = onClose,
            onLinkTextClicked = viewModel::onLinkTextClicked,
        )
    }
}

@Composable
internal fun ProductDetailsPaymentInstalmentsContent(
    uiState: ProductDetailsPaymentInstalmentsUiState,
    numberFormatter: NumberFormatter,
    currencyCode: String?,
    financingOptionCreditCardUrl: String,
    onClose: () -> Unit,
    onLinkTextClicked: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title sits outside the scrolling column, so it stays in place while the plans
        // scroll.
        InstalmentsSheetTitle(onClose = onClose)
        Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingS0))
        Column(
            modifier = Modifier
                .padding(horizontal = SaltTheme.spacing.spacingS0)
                .weight(1f, fill = false)
                .verticalScroll(
                    state = rememberScrollState(),
                ),
            verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            horizontalAlignment = Alignment.Start,
        ) {
            InstalmentsHeaderRow()
            InstalmentsAlertBanner()
            // The same URL string goes to PlansContent as linkText and to ApplyNow, and both
            // report clicks through onLinkTextClicked.
            PlansContent(
                financingPlans = uiState.financingPlans,
                numberFormatter = numberFormatter,
                linkText = financingOptionCreditCardUrl,
                onLinkTextClicked = onLinkTextClicked,
            )
            ApplyNow(
                financingOptionCreditCardUrl = financingOptionCreditCardUrl,
                onLinkTextClicked = onLinkTextClicked,
            )
        }
    }
}

@Composable
private fun InstalmentsSheetTitle(onClose: () -> Unit) {
    BottomSheetTitle(
        text = stringResource(R.string.b),
        onClose = onClose,
    )
}

@Composable
private fun InstalmentsHeaderRow() {
    Row {
        val buyboxTextRaw = stringResource(R.string.d)
        Text(
            text = buyboxTextRaw,
            style = SaltTheme.typography.textStyle4,
        )

        Spacer(modifier = Modifier.width(SaltTheme.spacing.spacingQ0))

        // A null contentDescription makes accessibility services treat the image as decorative and
        // skip it.
        Image(
            painter = painterResource(R.drawable.a),
            contentDescription = null,
        )
    }
}

@Composable
private fun InstalmentsAlertBanner() {
    // fillMaxWidth stretches the banner across the padded column, and the Alert status is shown
    // with its own icon resource.
    AlertBanner(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.e),
        status = AlertBannerStatus.Alert,
        iconRes = R.drawable.e,
    )
}
