/*
 * Draws the action area under the pharmacy form, picking its buttons from the current
 * PharmacyState. BottomView is the entry point: it drops a null state and passes a non-null one to
 * BottomViewContent. BottomViewContent checks the state's type and wires the three caller-supplied
 * callbacks to the buttons for that type. The caller owns all behaviour, since this code only
 * routes taps to onContinueClick, onDeleteClick or onRetryClick. Private lambda values at the end
 * render BottomViewContent with fixed sample states and no-op callbacks.
 */
package com.renmero.mobile.android.feature.pharmacyform.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.pharmacyform.R
import com.renmero.mobile.android.feature.pharmacyform.ui.model.PharmacyState

@Composable
internal fun BottomView(
    state: PharmacyState?,
    onContinueClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    // A null state emits nothing at all, not even the background column, so the bottom area takes
    // no space until a state exists.
    if (state == null) return
    BottomViewContent(
        viewState = state,
        onContinueClick = onContinueClick,
        onDeleteClick = onDeleteClick,
        onRetryClick = onRetryClick,
    )
}

@Composable
private fun BottomViewContent(
    viewState: PharmacyState,
    onContinueClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    // The background colour and the spacingS0 padding apply to every state, so a state that
    // matches none of the checks below still shows an empty, padded, coloured strip.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.pharmacy_form_bottom_view_background))
            .padding(SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // For a load failure, the state's own errorMessage is shown above a primary retry button
        // and a secondary delete button. A spacingS0 gap separates the text from the buttons, and
        // a spacingQ0 gap separates the two buttons.
        if (viewState is PharmacyState.WebViewUnavailable) {
            Text(
                text = viewState.errorMessage,
                modifier = Modifier.fillMaxWidth(),
                style = SaltTheme.typography.textStyle4()
            )
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
            SaltButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.pharmacy_form_web_view_retry),
                type = SaltButtonType.Primary,
                onClick = onRetryClick
            )
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingQ0))
            SaltButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.pharmacy_form_delete),
                type = SaltButtonType.Secondary,
                onClick = onDeleteClick
            )
        }
        // A technical error gets the same retry-then-delete pair, but with its own retry label and
        // no message text.
        if (viewState is PharmacyState.TechnicalException) {
            SaltButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.pharmacy_form_technical_error_retry),
                type = SaltButtonType.Primary,
                onClick = onRetryClick
            )
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingQ0))
            SaltButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.pharmacy_form_delete),
                type = SaltButtonType.Secondary,
                onClick = onDeleteClick
            )
        }
        // Only a saved form offers the continue button, and onContinueClick is wired to no other
        // state.
        if (viewState is PharmacyState.Saved) {
            SaltButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.pharmacy_form_continue),
                type = SaltButtonType.Primary,
                onClick = onContinueClick
            )
        }
    }
}

// Sample content of the bottom view for each displayed state.
private val webViewUnavailableBottomViewPreview: @Composable () -> Unit = {
    BottomViewContent(
        viewState = PharmacyState.WebViewUnavailable(
            reference = RetailerProductReference("1"),
            content = "Something went wrong",
            errorMessage = "A form for [item1 name] failed to load."
        ),
        onContinueClick = {},
        onDeleteClick = {},
        onRetryClick = {}
    )
}

/**
 * Sample for a saved form: only the continue button is expected, and its content string is not
 * drawn by this composable.
 */
private val savedBottomViewPreview: @Composable () -> Unit = {
    BottomViewContent(
        viewState = PharmacyState.Saved(
            reference = RetailerProductReference("1"),
            content = "Pharmacy form for: [item1 name]"
        ),
        onContinueClick = {},
        onDeleteClick = {},
        onRetryClick = {}
    )
}

/**
 * Sample for a technical error: it shows the retry and delete buttons with no message text above
 * them.
 */
private val technicalExceptionBottomViewPreview: @Composable () -> Unit = {
    BottomViewContent(
        viewState = PharmacyState.TechnicalException(
            reference = RetailerProductReference("1"),
            content = "Pharmacy form for: [item1 name]",
        ),
        onContinueClick = {},
        onDeleteClick = {},
        onRetryClick = {}
    )
}
