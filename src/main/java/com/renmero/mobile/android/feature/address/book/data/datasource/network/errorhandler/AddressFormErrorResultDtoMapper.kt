/*
 * Turns the body of a refused address form into field errors. A body that fails to parse, or an
 * answer without failedFields, gives an empty list, so a parsing failure never reaches the caller.
 */
package com.renmero.mobile.android.feature.address.book.data.datasource.network.errorhandler

import com.google.gson.Gson
import com.renmero.mobile.android.feature.address.book.data.datasource.network.dto.EditAddressFailureDto
import com.renmero.mobile.android.feature.address.book.domain.model.InvalidFormException
import com.renmero.mobile.android.feature.address.delivery.domain.model.AddressError
import javax.inject.Inject

/** The fields that a refused address form names, from the server's answer. */
class AddressFormErrorResultDtoMapper @Inject constructor() {
    fun map(error: InvalidFormException): List<AddressError> =
        runCatching { Gson().fromJson(error.body, EditAddressFailureDto::class.java) }.getOrNull()
            ?.failedFields.orEmpty().map { AddressError(it.fieldId, it.message) }
}
