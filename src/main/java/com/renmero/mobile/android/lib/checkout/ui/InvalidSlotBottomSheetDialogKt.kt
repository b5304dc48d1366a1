/*
 * Lays out the content of InvalidSlotBottomSheetDialog as one top-aligned column. From top to
 * bottom it holds a title with a close action, a message, a primary confirm button and a secondary
 * close button, separated by theme spacers. The composable keeps no state of its own, and the
 * caller supplies both actions. onClose is wired to both the title's close action and the
 * secondary button. A preview renders it inside SaltTheme with no-op callbacks.
 */
package com.renmero.mobile.android.lib.checkout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.lib.checkout.R

@Composable
@Suppress("LongMethod")
internal fun invalidSlotBottomSheet(onConfirm: () -> Unit, onClose: () -> Unit) {
    // The column sets no width itself; the fillMaxWidth buttons stretch it, so the background
    // spans the full available width.
    Column(
        modifier = Modifier.background(colorResource(R.color.bottom_sheet_background)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BottomSheetTitle(
            text = stringResource(R.string.invalid_slot_title),
            onClose = onClose,
        )
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))

        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.bottom_sheet_horizontal_padding)),
            text = stringResource(R.string.invalid_slot_message),
        )
        // These two spacers stack, so the gap above the confirm button is spacingS0 plus
        // spacingQ0.
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingQ0))

        // Padding after fillMaxWidth insets the button inside the full width rather than widening
        // it. This button is the only path to onConfirm.
        SaltButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.bottom_sheet_horizontal_padding)),
            text = stringResource(id = R.string.invalid_slot_confirm),
            onClick = onConfirm,
            type = SaltButtonType.Primary,
        )

        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingQ0))

        // This button calls the same onClose as the title's close action, so both dismiss without
        // confirming.
        SaltButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.bottom_sheet_horizontal_padding)),
            text = stringResource(id = R.string.invalid_slot_close),
            onClick = onClose,
            type = SaltButtonType.Secondary,
        )

        Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
    }
}

@Preview
@Composable
private fun invalidSlotBottomSheetPreview() {
    SaltTheme {
        invalidSlotBottomSheet(onConfirm = {}, onClose = {})
    }
}
