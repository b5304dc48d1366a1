/*
 * Shows one applied discount as a full-width row, with the discount text at the start and, when
 * the discount can be removed, a ghost remove button at the end.
 */
package com.renmero.mobile.android.feature.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import fr.monoprix.ocommerce.R

/** A discount applied to the order (e.g. paid with loyalty points), with its remove action when it may be removed. */
@Composable
fun AppliedButton(
    modifier: Modifier,
    discount: String,
    isRemovable: Boolean,
    onRemove: () -> Unit,
) {
    // SpaceBetween pushes the button to the far end of the full-width row. Without a button, the
    // text sits alone at the start.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = discount, style = SaltTheme.typography.textStyle7)
        // A discount that can't be removed gets no button, so onRemove is never called for it.
        if (isRemovable) {
            SaltButton(text = stringResource(R.string.applied_discount_remove), type = SaltButtonType.Ghost, onClick = onRemove)
        }
    }
}
