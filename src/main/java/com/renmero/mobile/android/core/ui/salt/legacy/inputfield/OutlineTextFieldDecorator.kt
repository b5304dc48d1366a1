/*
 * Wraps a text field's inner content in Material's TextFieldDecorationBox, supplying the label,
 * placeholder, icons, colors, enabled state and error styling captured at construction.
 * decorateTextField takes the inner text field composable, watches the interaction source for
 * presses and calls onPressed, then lays out the box with the same SaltTheme padding on all four
 * sides. The interactionSource has to be the same one the text field itself uses, or its presses
 * never reach this class.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.inputfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.VisualTransformation
import com.renmero.mobile.android.core.ui.SaltTheme

class OutlineTextFieldDecorator(
    private val visualTransformation: VisualTransformation,
    private val value: String,
    private val singleLine: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val colors: TextFieldColors,
    private val onPressed: (() -> Unit)?,
    private val enabled: Boolean,
    private val isError: Boolean,
    private val label: @Composable (() -> Unit)?,
    private val placeholder: @Composable (() -> Unit)?,
    private val leadingIcon: @Composable (() -> Unit)?,
    private val trailingIcon: @Composable (() -> Unit)?,
) {
    private fun isPressed(state: State<Boolean>): Boolean = state.value

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun decorateTextField(
        innerTextField: @Composable () -> Unit
    ) {
        // collectIsPressedAsState turns press interactions into a State, so this composable
        // recomposes when a press starts and when it ends.
        val isPressedState: State<Boolean> = interactionSource.collectIsPressedAsState();
        // onPressed runs during composition, once for each composition in which the press state
        // reads true, rather than once per tap; a null callback is skipped.
        if (isPressed(isPressedState)) {
            onPressed?.invoke();
        }

        // value is used only to choose the decoration, such as whether the placeholder shows; the
        // text itself is drawn by innerTextField.
        TextFieldDefaults.TextFieldDecorationBox(
            value = value,
            innerTextField = innerTextField,
            colors = colors,
            contentPadding = PaddingValues(
                SaltTheme.spacing.getPadding(),
                SaltTheme.spacing.getPadding(),
                SaltTheme.spacing.getPadding(),
                SaltTheme.spacing.getPadding()
            ),
            enabled = enabled,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            isError = isError,
            label = label,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
        )
    }
}
