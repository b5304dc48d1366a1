/*
 * Draws a full-width SecondaryLight button whose text and icon come from basket resources.
 * isEnabled is inverted into SaltButton's disabled flag, and onClick is passed through unchanged.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.feature.basket.R

@Composable
fun EmptyTrolleyButton(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    // fillMaxWidth is added after the caller's modifier, so a width cap set earlier in that
    // modifier still limits the button.
    SaltButton(
        modifier = modifier.fillMaxWidth(),
        text = stringResource(R.string.m),
        type = SaltButtonType.SecondaryLight,
        disabled = !isEnabled,
        icon = R.drawable.i,
        onClick = onClick,
    )
}
