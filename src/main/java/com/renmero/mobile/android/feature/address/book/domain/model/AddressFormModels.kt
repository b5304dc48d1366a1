package com.renmero.mobile.android.feature.address.book.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One filled field of the universal address form: its key and what the customer typed. */
data class UniversalAddressField(val key: String, val value: String?)

/** The address that the server made of the form's fields: its lookup id and its lines. */
@Parcelize
data class AddressCandidate(val id: String, val formattedAddress: String) : Parcelable

/** A field that the server refused, and why. */
data class ValidationFailedText(val fieldIdType: FieldIdType, val message: String?)

/** The address details' fields that the server can refuse. */
enum class FieldIdType(val id: String) {
    NICKNAME("nickname"),
    NOTES("deliveryInstructions"),
    UNKNOWN("");

    companion object {
        fun fromId(id: String?): FieldIdType = entries.firstOrNull { it.id == id && it != UNKNOWN } ?: UNKNOWN
    }
}

/** The server refused the address form: [body] is its answer, which names the refused fields. */
class InvalidFormException(val body: String?) : Exception("The address form was refused")
