/*
 * Renders a full-width SaltButton in the SecondaryLight style with a label from a string resource,
 * and sends clicks to onClick.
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

@Composable
internal fun RemoveOutOfStockButton(enabled: Boolean, onClick: () -> Unit) {
    SaltButton(
        text = stringResource(id = R.string.i0),
        type = SaltButtonType.SecondaryLight,
        disabled = !enabled,
        modifier =
            Modifier
                .padding(vertical = SaltTheme.spacing.spacingS0)
                .fillMaxWidth(),
        onClick = onClick,
    )
}
