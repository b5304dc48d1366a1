/*
 * Maps the two stepper sizes to theme text styles: L takes the title style and M the label style.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.progressstepper

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The text style of the step counter inside the stepper's ring.
 */
sealed class ProgressStepperTextSize {
    /**
     * The getter is composable because the styles come from the theme, which can only be read
     * during composition.
     */
    @get:Composable
    internal abstract val style: TextStyle

    object L : ProgressStepperTextSize() {
        override val style: TextStyle
            @Composable get() = SaltTheme.typography.title
    }

    object M : ProgressStepperTextSize() {
        override val style: TextStyle
            @Composable get() = SaltTheme.typography.label
    }
}
