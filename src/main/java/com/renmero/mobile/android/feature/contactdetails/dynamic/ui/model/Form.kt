package com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model

/** A form to fill in, as the server describes it. */
data class Form(
    val fields: List<FormField>,
)

data class FormField(
    val key: String,
    val label: String,
    val type: FormFieldType,
    val required: Boolean,
    val value: String?,
    val pattern: Regex?,
)

enum class FormFieldType { TEXT, PHONE, EMAIL, CHECKBOX }

/** The filled-in values, by field key. */
data class CompletedForm(
    val completedFields: Map<String, String>,
)

/** A field the server refused, with its message. */
data class InvalidField(
    val key: String,
    val message: String,
)

sealed class FormState {
    /** The form is saved. */
    object Complete : FormState()

    /** The server has no form to fill in. */
    object Absent : FormState()

    /** The form to fill in, with the fields the server refused last. */
    data class Incomplete(val form: Form, val invalidFields: List<InvalidField>) : FormState()
}

sealed class ValidationResult {
    data class Valid(val form: CompletedForm) : ValidationResult()

    /** The views of the fields whose values are missing or malformed, in the form's order. */
    data class Invalid(val invalidViews: List<android.view.View>) : ValidationResult()
}

/** The server wants the user signed in before it hands out the form. */
class AuthTokenRequiredException : RuntimeException("Authentication required")

/** The server refused the form's values. */
class InvalidFormException(private val invalidFields: List<InvalidField>) : RuntimeException("Invalid form") {
    fun errorMessages(): List<InvalidField> = invalidFields
}
