package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * How an order reaches the customer. Parcelled by name; BookedSlot writes it inline and reads it
 * back through CREATOR.
 */
enum class DeliveryMethod : Parcelable {
    HOME_DELIVERY,
    CUSTOMER_COLLECTION,
    ;

    /** The method as a delivery option's id (the carriers' tabs). */
    val id: String get() = name

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryMethod> {
        override fun createFromParcel(parcel: Parcel): DeliveryMethod = valueOf(requireNotNull(parcel.readString()))

        override fun newArray(size: Int): Array<DeliveryMethod?> = arrayOfNulls(size)
    }
}
