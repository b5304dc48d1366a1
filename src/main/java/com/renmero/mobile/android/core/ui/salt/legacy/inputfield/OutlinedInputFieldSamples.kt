package com.renmero.mobile.android.core.ui.salt.legacy.inputfield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The input field as the samples show it: a value, a label, a placeholder, an optional error
 * message under the field, and while loading the field cannot be edited.
 */
@Composable
fun OutlinedInputFieldContent(
    inputValue: String,
    onInputChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    errorMessage: String? = null,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isLoading: Boolean = false,
) {
    OutlinedInputField(
        value = inputValue,
        onValueChange = onInputChanged,
        modifier = modifier,
        label = label,
        supportingText = errorMessage,
        placeholder = placeholder,
        enabled = !isLoading,
        keyboardOptions = keyboardOptions,
        isError = errorMessage != null,
        singleLine = true,
    )
}
