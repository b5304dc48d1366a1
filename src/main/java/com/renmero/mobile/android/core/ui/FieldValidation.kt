package com.renmero.mobile.android.core.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A rule a form value must meet, with the message shown when it does not.
 */
abstract class FieldValidation(private val message: String) : Parcelable {
    abstract fun validate(value: String): Boolean

    open fun getErrorMessage(): String = message
}

/**
 * Fails on an empty or blank value.
 */
@Parcelize
class EmptyValidation(private val errorMessage: String) : FieldValidation(errorMessage) {
    override fun validate(value: String) = value.isNotBlank()

    override fun getErrorMessage(): String = errorMessage
}
