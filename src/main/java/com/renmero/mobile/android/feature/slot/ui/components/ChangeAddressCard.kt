/*
 * A stateless card: the caller supplies every text and the click handler. The column stacks the
 * optional name and street lines, the full address and a secondary button.
 */
package com.renmero.mobile.android.feature.slot.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType

/** The address slots are shown for: its name, its street and full address, and a button to change it. */
@Suppress("FunctionNaming")
@Composable
internal fun ChangeAddressCard(
    fullAddress: String,
    houseName: String,
    streetName: String?,
    buttonText: String,
    onChangeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // An empty houseName drops the header line. With houseName "", the card starts at the
        // street, or at the full address if the street is also empty.
        if (houseName.isNotEmpty()) Text(text = houseName, style = SaltTheme.typography.headerText)
        // A null or empty streetName drops this line.
        if (!streetName.isNullOrEmpty()) Text(text = streetName, style = SaltTheme.typography.bodyText)
        // The full address always shows, even when empty.
        Text(text = fullAddress, style = SaltTheme.typography.bodyText)
        // A click only calls onChangeClick; changing the address is up to the caller.
        SaltButton(text = buttonText, type = SaltButtonType.Secondary, onClick = onChangeClick)
    }
}
