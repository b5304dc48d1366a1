/*
 * Composable pieces of the quick-add bottom sheet: the title bar, the placeholder shown during the
 * first load, and the error panel with an optional retry button. Each one takes its colours,
 * spacing and text styles from SaltTheme. The loading box and the error panel use the same colorX1
 * background, so switching between them keeps the sheet's colour.
 */
package com.renmero.mobile.android.feature.quickadd.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.feature.quickadd.R

/** The order button: add the product, or say why it can't be added. */
enum class OrderButtonState { ADD_TO_ORDER, UNABLE_TO_ADD }

/** The sheet's title bar; while the first load runs it offers no close button. */
@Composable
fun QuickAddBottomSheetTitle(onCloseClick: () -> Unit, showCloseButton: Boolean = true) {
    // onClose gets null instead of the callback when showCloseButton is false, so onCloseClick is
    // never passed on in that case.
    BottomSheetTitle(
        text = stringResource(R.string.quick_add_title),
        onClose = if (showCloseButton) onCloseClick else null,
    )
}

/**
 * Full-width placeholder with a fixed height of 160 dp and a centred spinner.
 */
@Composable
fun QuickAddInitialLoading(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its settings apply before the width, height and
    // background added here.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(160.dp)
            .background(SaltTheme.colors.colorX1),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/** A failure: its message and description, with a button ([retryText]) when it can be retried. */
@Composable
fun QuickAddError(
    errorMessage: String,
    errorDescription: String?,
    retryText: String?,
    modifier: Modifier = Modifier,
    isRetryEnabled: Boolean = true,
    onRetry: () -> Unit,
) {
    // The whole block is inset by spacingS0, and its children are separated by spacingQ0.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SaltTheme.colors.colorX1)
            .padding(SaltTheme.spacing.spacingS0),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
    ) {
        Text(text = errorMessage, style = SaltTheme.typography.textStyle3)
        // A null description emits nothing, so spacedBy leaves no empty gap where it would have
        // been.
        errorDescription?.let { Text(text = it, style = SaltTheme.typography.textStyle4) }
        // A null retryText means no button is drawn at all. isRetryEnabled only disables a button
        // that is shown.
        if (retryText != null) {
            OutlinedButton(onClick = onRetry, enabled = isRetryEnabled, modifier = Modifier.fillMaxWidth()) {
                Text(text = retryText)
            }
        }
    }
}
