package com.renmero.mobile.android.core.ui.salt.legacy.inputfield

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R

/**
 * The form-field form of [OutlinedInputField] (the billing address form calls it so): [hint] is the placeholder,
 * [errorMessage] the text under the field; with [showClearButton] a non-empty field that is not in error gets a
 * clear button. [icon] is the field's own icon, which the legacy field draws only as its error alert.
 */
@Composable
fun OutlinedInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: String? = null,
    errorMessage: String? = null,
    isError: Boolean = false,
    showClearButton: Boolean = false,
    icon: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    Box(modifier = modifier) {
        OutlinedInputField(
            value = value,
            onValueChange = onValueChange,
            label = label,
            supportingText = errorMessage,
            placeholder = hint,
            isError = isError,
            singleLine = true,
            keyboardOptions = keyboardOptions,
        )
        if (showClearButton && value.isNotEmpty() && !isError) {
            IconButton(onClick = { onValueChange("") }, modifier = Modifier.align(Alignment.TopEnd).padding(top = 12.dp)) {
                Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
            }
        }
    }
}
