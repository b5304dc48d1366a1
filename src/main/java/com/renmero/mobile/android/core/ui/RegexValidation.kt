/*
 * Parcelable field validation that accepts a value when it is empty or when the whole value
 * matches the regex.
 */
package com.renmero.mobile.android.core.ui

import kotlinx.parcelize.Parcelize
import java.util.regex.Pattern

@Parcelize
class RegexValidation(
    val regex: String,
    private val errorMessage: String
) : FieldValidation(errorMessage) {

    override fun validate(value: String) =
        value.isEmpty() || Pattern.matches(regex, value)

    override fun getErrorMessage(): String = errorMessage
}
