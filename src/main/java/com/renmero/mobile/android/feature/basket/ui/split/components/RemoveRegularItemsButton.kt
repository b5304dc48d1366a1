/*
 * Draws a full-width SaltButton in the SecondaryLight style, with a label and an icon from
 * resources, and sends clicks straight to onClick; it has no disabled state.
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
internal fun RemoveRegularItemsButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    SaltButton(
        modifier = modifier.fillMaxWidth(),
        text = stringResource(id = R.string.J),
        type = SaltButtonType.SecondaryLight,
        icon = R.drawable.e,
        onClick = onClick,
    )
}
