package com.renmero.mobile.android.lib.contactdetails.data.network.dto

/** A form the server describes field by field (GET v1/user/current/details/form). */
data class DynamicFormDto(
    val fields: List<DynamicFieldDto>?,
)

/** One field: its key, label, type (TEXT, PHONE, EMAIL or CHECKBOX), whether it is required, its value, and the
 *  pattern its value must match, if any. */
data class DynamicFieldDto(
    val key: String?,
    val label: String?,
    val type: String?,
    val required: Boolean?,
    val value: String?,
    val pattern: String?,
)

/** The filled-in form (PUT v1/user/current/details): each field's key and value. */
data class DynamicCompletedFormDto(
    val fields: Map<String, String>,
)

/** The error body of a refused form: the fields the server did not accept, with why. */
data class DynamicFormErrorDto(
    val fieldErrors: List<DynamicFieldErrorDto>?,
)

data class DynamicFieldErrorDto(
    val key: String?,
    val message: String?,
)
