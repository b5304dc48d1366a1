/*
 * Shows a modal bottom sheet with a title, a close icon, a description, a primary button and an
 * optional secondary button, and tells the caller how the sheet was dismissed. A button click sets
 * a remembered flag and then animates the sheet hidden. An effect keyed on the sheet's target
 * value and on both flags sees the Expanded-to-Hidden transition and calls the primary, secondary
 * or close callback. A second effect clears the flags once the sheet is fully hidden. Callbacks
 * therefore run when hiding starts, not at the moment of the click.
 */
package com.renmero.mobile.android.core.ui.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import kotlinx.coroutines.launch

/**
 * The state defaults to Expanded, so the sheet is open on first composition unless the caller
 * passes its own state.
 */
@Composable
fun PrimarySecondaryActionBottomSheet(
    state: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded),
    title: String,
    description: String,
    primaryActionLabel: String,
    primaryActionCallback: () -> Unit,
    secondaryActionLabel: String? = null,
    secondaryActionCallback: (() -> Unit)? = null,
    closeCallback: (() -> Unit)? = null
) {
    val coroutineScope = rememberCoroutineScope()
    // remember keeps these flags across recompositions, and the effects read them to decide which
    // callback a dismissal belongs to.
    var primaryClicked by remember { mutableStateOf(false) }
    var secondaryClicked by remember { mutableStateOf(false) }

    // Once the sheet starts hiding, report which action (if any) dismissed it
    LaunchedEffect(state.targetValue, primaryClicked, secondaryClicked) {
        // Requiring currentValue to still be Expanded limits this to the start of a hide. For a
        // primary click, setting the flag restarts the effect while the target is still Expanded,
        // so nothing happens. hide() then moves the target to Hidden, the effect restarts again,
        // and it finds the flag true.
        if (state.currentValue == ModalBottomSheetValue.Expanded && state.targetValue == ModalBottomSheetValue.Hidden) {
            // Primary is checked first, so if both flags were somehow set, only the primary
            // callback runs.
            when {
                primaryClicked -> {
                    primaryActionCallback()
                }

                secondaryClicked -> {
                    secondaryActionCallback?.invoke()
                }

                else -> {
                    // This covers the close icon and any other hide that set no flag. A null
                    // closeCallback makes such a dismissal silent.
                    closeCallback?.invoke()
                }
            }
        }
    }

    // Clear the flags once the sheet is fully hidden, so a later dismissal starts fresh
    LaunchedEffect(state.currentValue) {
        // Clearing the flags here cannot fire a callback, because the first effect needs
        // currentValue to be Expanded.
        if (state.currentValue == ModalBottomSheetValue.Hidden) {
            primaryClicked = false
            secondaryClicked = false
        }
    }

    // The content lambda is empty, so this layout only hosts the sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            Column {
                Row(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            all = SaltTheme.spacing.contentPadding,
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A weight with fill = false lets a long title shrink so the close button
                    // keeps its room, without stretching a short title.
                    Text(title, modifier = Modifier.weight(1f, fill = false), style = SaltTheme.typography.title)
                    // The close icon only hides the sheet. Because no flag is set, the first
                    // effect reports this through closeCallback.
                    drawCloseButton(onClick = { coroutineScope.launch { state.hide() } })
                }
                descriptionText(description)
                drawActionButtons(
                    primaryActionLabel = primaryActionLabel,
                    primaryActionCallback = {
                        coroutineScope.launch {
                            // The flag must be set before hide() so that it is already true when
                            // the target value flips to Hidden.
                            primaryClicked = true
                            state.hide()
                        }
                    },
                    secondaryActionLabel = secondaryActionLabel,
                    secondaryActionCallback = {
                        coroutineScope.launch {
                            secondaryClicked = true
                            state.hide()
                        }
                    },
                )
            }
        },
        sheetState = state,
        sheetBackgroundColor = colorResource(id = R.color.sheet_background),
    ) {
    }
}

@Composable
private fun descriptionText(description: String) {
    Text(
        description,
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(
                horizontal = SaltTheme.spacing.contentPadding,
                vertical = SaltTheme.spacing.itemSpacing,
            ),
        style = SaltTheme.typography.body,
    )
}

private fun noOp() {}

@Composable
private fun drawCloseButton(onClick: () -> Unit) {
    // The whole fixed-size box is clickable, which gives the icon a touch area the size of the
    // close_button_size dimension.
    Box(
        modifier =
        Modifier
            .size(dimensionResource(id = R.dimen.close_button_size))
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.close),
            tint = colorResource(R.color.close_icon_tint),
        )
    }
}

@Composable
private fun drawActionButtons(
    primaryActionLabel: String,
    primaryActionCallback: () -> Unit,
    secondaryActionLabel: String?,
    secondaryActionCallback: (() -> Unit)?,
) {
    Column(
        modifier =
        Modifier.padding(top = SaltTheme.spacing.itemSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The primary button is always drawn. Its bottom padding is only itemSpacing, with no
        // extra bottom space when the secondary button is absent.
        SaltButton(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SaltTheme.spacing.contentPadding,
                    vertical = SaltTheme.spacing.itemSpacing,
                ),
            text = primaryActionLabel,
            type = SaltButtonType.Primary,
            onClick = primaryActionCallback,
        )
        // The secondary button is drawn only when a label is given; without a label, any secondary
        // callback is never reachable.
        secondaryActionLabel?.let {
            // Unlike the primary button, this one ends with contentPadding at the bottom, which
            // closes off the sheet's spacing.
            SaltButton(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SaltTheme.spacing.contentPadding,
                        end = SaltTheme.spacing.contentPadding,
                        top = SaltTheme.spacing.itemSpacing,
                        bottom = SaltTheme.spacing.contentPadding,
                    ),
                text = it,
                type = SaltButtonType.Secondary,
                onClick = secondaryActionCallback ?: ::noOp,
            )
        }
    }
}
