package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.Composable

// Renders [SubmittableForm] for the given fields with no-op callbacks.
@Composable
fun DynamicFormScreenPreview(fieldsStates: List<FieldState>) {
    // The callbacks ignore input, so typing never changes the shown field values.
    SubmittableForm(
        fieldsStates = fieldsStates,
        submitButtonText = "Add address",
        onValueChange = { _, _ -> },
        onSubmit = { },
        onInvalid = { },
    )
}
