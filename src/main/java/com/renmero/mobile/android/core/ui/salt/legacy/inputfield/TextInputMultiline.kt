package com.renmero.mobile.android.core.ui.salt.legacy.inputfield

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A labelled form field of several lines, at least [minHeight] tall, that takes at most [maxLength] characters and
 * shows [errorMessage] under it.
 */
@Composable
fun TextInputMultiline(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    minHeight: Dp,
    maxLength: Int = Int.MAX_VALUE,
    errorMessage: String? = null,
    readOnly: Boolean = false,
) = OutlinedInputField(
    value = value,
    onValueChange = { onValueChange(it.take(maxLength)) },
    modifier = modifier.heightIn(min = minHeight),
    label = label,
    supportingText = errorMessage,
    readOnly = readOnly,
    isError = errorMessage != null,
    singleLine = false,
)

/** A labelled one-line form field that takes at most [maxLength] characters and shows [errorMessage] under it. */
@Composable
fun TextInput(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    maxLength: Int = Int.MAX_VALUE,
    errorMessage: String? = null,
    readOnly: Boolean = false,
) = OutlinedInputField(
    value = value,
    onValueChange = { onValueChange(it.take(maxLength)) },
    modifier = modifier,
    label = label,
    supportingText = errorMessage,
    readOnly = readOnly,
    keyboardOptions = keyboardOptions,
    isError = errorMessage != null,
    singleLine = true,
)
