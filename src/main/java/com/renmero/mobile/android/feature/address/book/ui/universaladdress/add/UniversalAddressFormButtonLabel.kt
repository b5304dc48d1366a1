/*
 * Supplies the label for an outlined button as a RowScope extension, so it fits a button's content
 * slot, using shared string and colour resources.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.add

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.renmero.mobile.android.core.R

internal object UniversalAddressFormButtonLabel {
    @Composable
    fun RowScope.renderOutlinedButtonLabel() {
        Text(stringResource(R.string.outlined_button_label), color = colorResource(R.color.outlined_button_text))
    }
}
