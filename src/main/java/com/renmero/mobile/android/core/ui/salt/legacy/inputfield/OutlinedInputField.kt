/*
 * Renders a full-width outlined text field with an optional caption beneath it, using the app's
 * Salt theme for spacing, typography and colors. The value is hoisted: the caller passes the
 * current text and receives every edit through onValueChange. The isError flag drives the trailing
 * alert icon, the color of the typed text and the placeholder color, while the label, placeholder
 * and caption appear only when their strings are non-null.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.inputfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * The two tag parameters let UI tests find the field and the caption by test tag, and callers can
 * override them when one screen holds several of these fields.
 */
@Composable
public fun OutlinedInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    supportingText: String? = null,
    placeholder: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isError: Boolean = false,
    singleLine: Boolean = false,
    labelRequired: Boolean = false,
    textFieldTag: String = "OutlinedInputField_OutlinedTextField",
    errorTextTag: String = "OutlinedInputField_ErrorText",
) {
    // The caller's modifier is applied to this column, not to the text field, so size or padding
    // passed in wraps the field and caption together, which are separated by the theme's small
    // spacing.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.small),
        horizontalAlignment = Alignment.Start,
    ) {
        // A required label is wrapped in a format string resource that marks it as required.
        val labelComposable: (@Composable () -> Unit)? = if (label != null) {
            {
                Text(
                    text = if (labelRequired) stringResource(R.string.input_field_required_label, label) else label,
                    style = SaltTheme.typography.body,
                )
            }
        } else {
            null
        }

        // With a null content description, screen readers skip the icon, so the error state is
        // conveyed only through isError on the field.
        val errorIcon: (@Composable () -> Unit)? = if (isError) {
            {
                Icon(
                    painter = painterResource(id = R.drawable.ic_16_alert),
                    contentDescription = null,
                )
            }
        } else {
            null
        }

        // The typed text keeps the caller's textStyle and only swaps its color, so a caller font
        // size of 18 stays 18 in the error state.
        val errorTextStyle = if (isError) {
            textStyle.copy(color = SaltTheme.colors.error)
        } else {
            textStyle
        }

        // The placeholder ignores the caller's textStyle and always uses the theme body style, in
        // the error color when isError is true.
        val textFieldStyle = if (isError) {
            SaltTheme.typography.body.copy(color = SaltTheme.colors.error)
        } else {
            SaltTheme.typography.body
        }

        val placeholderComposable: (@Composable () -> Unit)? = if (placeholder != null) {
            {
                Text(
                    text = placeholder,
                    style = textFieldStyle,
                )
            }
        } else {
            null
        }

        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .testTag(textFieldTag)
                .fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = errorTextStyle,
            label = labelComposable,
            placeholder = placeholderComposable,
            trailingIcon = errorIcon,
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
        )

        // The caption shows whenever supportingText is non-null and is always italic and in the
        // error color, regardless of isError.
        if (supportingText != null) {
            Text(
                modifier = Modifier.testTag(errorTextTag),
                text = supportingText,
                color = SaltTheme.colors.error,
                fontStyle = FontStyle.Italic,
                style = SaltTheme.typography.caption,
            )
        }
    }
}
