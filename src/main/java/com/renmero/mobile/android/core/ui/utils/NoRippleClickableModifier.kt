/*
 * Turns a stored click handler into a clickable modifier with no visual indication. onClick must
 * be assigned before noRippleModifier is read, because reading an unset lateinit property throws.
 */
package com.renmero.mobile.android.core.ui.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class NoRippleClickableModifier {

    lateinit var onClick: () -> Unit

    @Composable
    fun Modifier.noRippleModifier(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }
        return this.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = NoRippleClickableCallback(onClick)
        )
    }
}
