/*
 * Carrier details that travel between screens in a Parcel. Writing and reading must keep the same
 * field order, because a Parcel holds no field names.
 */
package com.renmero.mobile.android.core.common.domain.model.slot

import android.os.Parcel
import android.os.Parcelable
import com.renmero.mobile.android.core.common.data.dto.SlotTimesDisplayType

/**
 * The third-party carrier that fulfils a slot. Parcelled by hand because BookedSlot reads it back
 * through CREATOR.
 */
data class CarrierInfo(
    val name: String,
    val slotTimesDisplayType: SlotTimesDisplayType,
    val logoUrl: String?,
    val logoResId: Int?,
) : Parcelable {

    /**
     * The display type is written by its enum name, and the resource id with writeValue, which
     * records a null as well as a number.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(slotTimesDisplayType.name)
        dest.writeString(logoUrl)
        dest.writeValue(logoResId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarrierInfo> {
        /**
         * Fields are read back in the order they were written. A null name becomes an empty
         * string, and an unknown or missing type name throws.
         */
        override fun createFromParcel(parcel: Parcel): CarrierInfo = CarrierInfo(
            name = parcel.readString().orEmpty(),
            slotTimesDisplayType = SlotTimesDisplayType.valueOf(requireNotNull(parcel.readString())),
            logoUrl = parcel.readString(),
            logoResId = parcel.readValue(Int::class.java.classLoader) as Int?,
        )

        override fun newArray(size: Int): Array<CarrierInfo?> = arrayOfNulls(size)
    }
}
