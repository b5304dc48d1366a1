/*
 * Draws the input-field drawable as a Material icon; the null content description leaves it
 * unannounced by accessibility services.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.inputfield

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.renmero.mobile.android.core.ui.R

object OutlinedInputFieldIcon {
    @Composable
    fun renderIcon() {
        Icon(painterResource(R.drawable.ic_input_field), null)
    }
}
