package com.renmero.mobile.android.core.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether the user may edit a form field.
 */
enum class FieldStatus {
    ENABLED,
    DISABLED,
}

/**
 * One field of a form: its key in the submitted data, its label, its starting value and the rules
 * its value must meet. A required field shows mandatorySuffix after its label.
 */
data class FormField(
    val key: String,
    val label: String,
    val value: String = "",
    val validations: List<FieldValidation> = emptyList(),
    val isRequired: Boolean = false,
    val hint: String? = null,
    val status: FieldStatus = FieldStatus.ENABLED,
    val mandatorySuffix: String? = if (isRequired) " *" else null,
    val errorMessage: String? = null,
    val hasIcon: Boolean = false,
)

/**
 * A form field with its current value. validation is the first rule the value breaks, or null.
 */
open class FieldState(val field: FormField, val value: String = field.value) {

    /** A field shown with [text], marked as in error when [isError]. */
    constructor(isError: Boolean, text: String) : this(FormField(key = "", label = "", errorMessage = if (isError) "" else null), text)

    /** The text typed so far (a form that edits the field in place, such as the review form). */
    var text: String by mutableStateOf(value)

    private var currentError: String? by mutableStateOf(null)

    /** The error shown under the field: the one set, else the field's own. */
    val errorMessage: String? get() = currentError ?: this.field.errorMessage

    fun text(): String = text

    fun updateText(text: String) {
        this.text = text
    }

    fun setError(message: String) {
        currentError = message
    }

    fun clearError() {
        currentError = null
    }

    fun error(): String? = currentError

    val validation: FieldValidation?
        get() = this.field.validations.firstOrNull { !it.validate(value) }

    fun isValid(): Boolean = validation == null && currentError == null

    val hint: String? get() = this.field.hint

    val isError: Boolean get() = this.field.errorMessage != null

    fun withValue(newValue: String): FieldState = FieldState(field, newValue)

    /**
     * A field whose value breaks a rule, with that rule's message.
     */
    data class Invalid<T>(val field: FormField, val value: T, val errorMessage: String)
}

fun List<FieldState>.isValid(): Boolean = all { it.isValid() }

fun List<FieldState>.invalidFields(): List<FieldState.Invalid<String>> =
    mapNotNull { state -> state.validation?.let { FieldState.Invalid(state.field, state.value, it.getErrorMessage()) } }

/**
 * The index of the first invalid field, or 0 when all are valid.
 */
fun List<FieldState>.firstInvalidIndex(): Int = indexOfFirst { !it.isValid() }.coerceAtLeast(0)

/** A form field with what is typed in it, as the address confirmation names it. */
typealias FormFieldState = FieldState

/** [submittableForm] for a form whose submit hands back its fields as they stand. */
fun androidx.compose.foundation.lazy.LazyListScope.addSubmittableFormItems(
    fields: List<FieldState>,
    submitButtonText: String,
    onValueChange: (fieldKey: String, newValue: String) -> Unit,
    onSubmit: (List<FieldState>) -> Unit,
) = submittableForm(fields, submitButtonText, onValueChange, onSubmit = { onSubmit(fields) })
