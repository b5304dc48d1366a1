package com.renmero.mobile.android.core.ui.salt.legacy.inputfield

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.FieldStatus
import com.renmero.mobile.android.core.ui.FieldValidation
import com.renmero.mobile.android.core.ui.SaltTheme

/**
 * A labelled form field. A broken rule shows its message under the field once the user has typed
 * something; a disabled field cannot be edited.
 */
@Composable
fun TextInput(
    label: String,
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    validationOnFly: FieldValidation? = null,
    status: FieldStatus = FieldStatus.ENABLED,
    mandatorySuffix: String? = null,
) {
    val error = validationOnFly?.takeIf { text.isNotEmpty() && !it.validate(text) }?.getErrorMessage()
    OutlinedInputField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier.padding(vertical = SaltTheme.spacing.small),
        label = label + mandatorySuffix.orEmpty(),
        supportingText = error,
        enabled = status == FieldStatus.ENABLED,
        isError = error != null,
        singleLine = true,
    )
}
