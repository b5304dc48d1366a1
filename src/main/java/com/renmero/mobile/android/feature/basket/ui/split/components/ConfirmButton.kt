/*
 * A full-width primary button, labelled with the shared confirm string, that passes taps straight
 * to the caller's lambda.
 */
package com.renmero.mobile.android.feature.basket.ui.split.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.feature.basket.R

/**
 * Padding comes before fillMaxWidth, so the button fills only the width left after a spacingS0
 * inset on each side and does not span edge to edge.
 */
@Composable
internal fun ConfirmButton(onClick: () -> Unit) = SaltButton(
    modifier = Modifier
        .padding(horizontal = SaltTheme.spacing.spacingS0)
        .fillMaxWidth(),
    text = stringResource(id = R.string.c2_common_confirm),
    type = SaltButtonType.Primary,
    onClick = onClick,
)
