package com.renmero.mobile.android.core.common.reference

import com.google.gson.annotations.JsonAdapter
import android.os.Parcel
import android.os.Parcelable

/**
 * Written by hand rather than with Parcelize, because its companion is the CREATOR and also
 * builds references from raw ids.
 */
@JsonAdapter(ReferenceTypeAdapterFactory::class)
data class PromotionReference(override val id: String) : Reference {
    override fun toString(): String = id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PromotionReference> {
        @JvmField
        val EMPTY = PromotionReference("")

        @JvmField
        val DEFAULT = EMPTY

        fun fromId(id: String): PromotionReference = PromotionReference(id)

        override fun createFromParcel(parcel: Parcel): PromotionReference = PromotionReference(parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<PromotionReference?> = arrayOfNulls(size)
    }
}
