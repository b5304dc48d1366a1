/*
 * Holds one delivery or collection address and carries it across Parcel boundaries with a
 * hand-written writeToParcel and a CREATOR that reads the same fields back in the same order. Many
 * read-only properties are aliases over the constructor fields, so callers using different names
 * see the same values. Nullable strings and references are written as possibly-null strings, so a
 * null survives the round trip. Non-null strings fall back to empty if a null is read.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.core.common.reference.DeliveryReference

/**
 * An address an order can be delivered to or collected from. Parcelled by hand because BookedSlot
 * writes it inline and reads it back through CREATOR.
 */
data class DeliveryAddress(
    val reference: AddressReference = AddressReference(""),
    val name: String = "",
    val firstLine: String = "",
    val secondLine: String? = null,
    val fullAddress: String = "",
    val buildingName: String? = null,
    val postCode: String = "",
    val deliveryReference: DeliveryReference? = null,
    val deliveryMethod: DeliveryMethod? = null,
    val latLng: LatLng? = null,
    val deliveryNote: String? = null,
    val isDefault: Boolean = false,
    val isSelected: Boolean = false,
    val isValid: Boolean = true,
    val isDeliverable: Boolean = true,
) : Parcelable {
    /**
     * Each of these properties only renames a constructor field or reads its id; none stores
     * state, so a copy() with new values shows through them.
     */
    val id: String get() = reference.id
    val addressReference: AddressReference get() = reference
    val nickname: String get() = name
    val addressName: String get() = name
    val address: String get() = firstLine
    val addressLine: String get() = firstLine
    val additionalInformation: String? get() = secondLine
    val secondaryAddress: String? get() = secondLine
    val extraInfo: String? get() = secondLine
    val postcode: String get() = postCode
    val deliveryInstructions: String? get() = deliveryNote
    val deliveryId: String? get() = deliveryReference?.id
    val isDeliverableInCurrentRegion: Boolean get() = isDeliverable

    /**
     * Fields are written in a fixed order that createFromParcel reads back one by one; adding,
     * removing or reordering a write here without the same change there shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reference.id)
        dest.writeString(name)
        dest.writeString(firstLine)
        dest.writeString(secondLine)
        dest.writeString(fullAddress)
        dest.writeString(buildingName)
        dest.writeString(postCode)
        // Only the reference's id and the method's name are written; a null reference or method
        // goes as a null string and comes back as null.
        dest.writeString(deliveryReference?.id)
        dest.writeString(deliveryMethod?.name)
        // A null latLng is written as a null parcelable and read back as null.
        dest.writeParcelable(latLng, flags)
        dest.writeString(deliveryNote)
        // The four flags travel as one array in this order, isDefault, isSelected, isValid,
        // isDeliverable, which createFromParcel maps to indices 0 to 3.
        dest.writeBooleanArray(booleanArrayOf(isDefault, isSelected, isValid, isDeliverable))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryAddress> {
        override fun createFromParcel(parcel: Parcel): DeliveryAddress {
            // A null id read here becomes an AddressReference of an empty string, the same as the
            // constructor default.
            val reference = AddressReference(parcel.readString().orEmpty())
            val name = parcel.readString().orEmpty()
            val firstLine = parcel.readString().orEmpty()
            val secondLine = parcel.readString()
            val fullAddress = parcel.readString().orEmpty()
            val buildingName = parcel.readString()
            val postCode = parcel.readString().orEmpty()
            val deliveryReference = parcel.readString()?.let { DeliveryReference(it) }
            // valueOf throws IllegalArgumentException for a name that is not a DeliveryMethod
            // constant.
            val deliveryMethod = parcel.readString()?.let { DeliveryMethod.valueOf(it) }
            val latLng = parcel.readParcelable<LatLng>(LatLng::class.java.classLoader)
            val deliveryNote = parcel.readString()
            // readBooleanArray fills the given array in place and expects it to have the written
            // length, four here.
            val flags = BooleanArray(4).also { parcel.readBooleanArray(it) }
            return DeliveryAddress(
                reference = reference,
                name = name,
                firstLine = firstLine,
                secondLine = secondLine,
                fullAddress = fullAddress,
                buildingName = buildingName,
                postCode = postCode,
                deliveryReference = deliveryReference,
                deliveryMethod = deliveryMethod,
                latLng = latLng,
                deliveryNote = deliveryNote,
                isDefault = flags[0],
                isSelected = flags[1],
                isValid = flags[2],
                isDeliverable = flags[3],
            )
        }

        override fun newArray(size: Int): Array<DeliveryAddress?> = arrayOfNulls(size)
    }
}
