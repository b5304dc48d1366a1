package com.renmero.mobile.android.core.util

import android.os.Parcel
import android.os.Parcelable

/**
 * An address outside the customer's address book, such as a carrier's pick-up point. Parcelled by
 * hand because BookedSlot reads it back through CREATOR.
 */
data class ExternalAddress(
    val id: String,
    val name: String,
    val address: Address,
    val details: AddressDetails?,
) : Parcelable {

    /**
     * The name followed by the first address line, as shown on order cards.
     */
    val displayName: String
        get() = listOf(name, address.firstLine).filter { it.isNotBlank() }.joinToString(", ")

    data class Address(
        val firstLine: String,
        val secondLine: String?,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(address.firstLine)
        dest.writeString(address.secondLine)
        dest.writeParcelable(details, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExternalAddress> {
        override fun createFromParcel(parcel: Parcel): ExternalAddress = ExternalAddress(
            id = parcel.readString().orEmpty(),
            name = parcel.readString().orEmpty(),
            address = Address(
                firstLine = parcel.readString().orEmpty(),
                secondLine = parcel.readString(),
            ),
            details = parcel.readParcelable(AddressDetails::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<ExternalAddress?> = arrayOfNulls(size)
    }
}
