/*
 * Shows a full-width button in the SecondaryLight style, with a fixed label and icon from the
 * basket resources, and passes each tap to onClick.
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
fun RemoveInstantShopButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so the button fills the width whatever
    // the caller passes.
    SaltButton(
        modifier = modifier.fillMaxWidth(),
        text = stringResource(R.string.Q),
        type = SaltButtonType.SecondaryLight,
        icon = R.drawable.g,
        onClick = onClick
    )
}
