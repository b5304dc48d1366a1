/*
 * Models a booked delivery slot as a sealed pair of variants: Standard carries a TimeWindow and
 * OnDemand carries OnDemandDetailedProperties, and both share the same base fields. Each variant
 * writes its own Parcelable support by hand. writeToParcel emits fields in a fixed order, and the
 * CREATOR companion reads them back in exactly that order, so the two must always be changed
 * together. Nullable nested objects are framed by an int flag, while the nullable region relies on
 * writeParcelable's own null handling.
 */
package com.renmero.mobile.android.core.util

import android.os.Parcel
import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.util.time.TimeWindow
import org.joda.time.DateTime
import kotlinx.parcelize.parcelableCreator

/**
 * Callers can branch exhaustively on Standard and OnDemand; the abstract fields are the ones every
 * variant must carry and write to the parcel.
 */
sealed class BookedSlot : Parcelable {
    abstract val expiryTime: DateTime?
    abstract val address: DeliveryAddress
    abstract val minimumOrder: TaxationMoney
    abstract val region: Region?
    abstract val slotId: String
    abstract val externalAddress: ExternalAddress?
    abstract val carrierInfo: CarrierInfo?

    data class Standard(
        override val expiryTime: DateTime?,
        override val address: DeliveryAddress,
        override val minimumOrder: TaxationMoney,
        override val region: Region?,
        override val slotId: String,
        val deliveryMethod: DeliveryMethod,
        override val externalAddress: ExternalAddress?,
        override val carrierInfo: CarrierInfo?,
        val timeWindow: TimeWindow,
    ) : BookedSlot(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // Serialized rather than parcelled; a null expiryTime is written as a null
            // Serializable and comes back as null through the nullable cast.
            dest.writeSerializable(expiryTime)
            // Written inline without a class header, so the reader must call
            // DeliveryAddress.CREATOR directly rather than readParcelable.
            address.writeToParcel(dest, flags)
            minimumOrder.writeToParcel(dest, flags)
            // writeParcelable writes the class name before the data, or a null marker, which is
            // why the reader uses readParcelable with a class loader here.
            dest.writeParcelable(region, flags)
            // slotId is non-null here, which the reader's !! depends on.
            dest.writeString(slotId)
            deliveryMethod.writeToParcel(dest, flags)
            // Presence flag: 1 followed by the object, or 0 alone, and the reader checks for 0
            // before invoking the creator. For example, a null externalAddress writes just 0, and
            // the next value read is carrierInfo's flag.
            externalAddress?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            carrierInfo?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            timeWindow.writeToParcel(dest, flags)
        }

        // Named CREATOR so the Android framework finds it as the creator field; each read must
        // mirror the write order above, field for field.
        companion object CREATOR : Parcelable.Creator<Standard> {
            override fun createFromParcel(parcel: Parcel): Standard {
                return Standard(
                    expiryTime = parcel.readSerializable() as DateTime?,
                    address = DeliveryAddress.CREATOR.createFromParcel(parcel),
                    minimumOrder = parcelableCreator<TaxationMoney>().createFromParcel(parcel),
                    region = parcel.readParcelable(Standard::class.java.classLoader),
                    slotId = parcel.readString()!!,
                    deliveryMethod = DeliveryMethod.CREATOR.createFromParcel(parcel),
                    externalAddress = if (parcel.readInt() == 0) null else ExternalAddress.CREATOR.createFromParcel(parcel),
                    carrierInfo = if (parcel.readInt() == 0) null else CarrierInfo.CREATOR.createFromParcel(parcel),
                    timeWindow = TimeWindow.CREATOR.createFromParcel(parcel),
                )
            }

            /**
             * Used by the framework to allocate typed arrays when unparcelling collections; every
             * entry starts as null.
             */
            override fun newArray(size: Int): Array<Standard?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OnDemand(
        override val expiryTime: DateTime?,
        override val address: DeliveryAddress,
        override val minimumOrder: TaxationMoney,
        override val region: Region?,
        override val slotId: String,
        val deliveryMethod: DeliveryMethod,
        override val externalAddress: ExternalAddress?,
        override val carrierInfo: CarrierInfo?,
        val onDemandProperties: OnDemandDetailedProperties,
    ) : BookedSlot(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeSerializable(expiryTime)
            address.writeToParcel(dest, flags)
            minimumOrder.writeToParcel(dest, flags)
            dest.writeParcelable(region, flags)
            dest.writeString(slotId)
            deliveryMethod.writeToParcel(dest, flags)
            externalAddress?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            carrierInfo?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
            // Unlike timeWindow in Standard, this is written with a class header, so the reader
            // uses readParcelable and asserts that the result is non-null.
            dest.writeParcelable(onDemandProperties, flags)
        }

        companion object CREATOR : Parcelable.Creator<OnDemand> {
            override fun createFromParcel(parcel: Parcel): OnDemand {
                return OnDemand(
                    expiryTime = parcel.readSerializable() as DateTime?,
                    address = DeliveryAddress.CREATOR.createFromParcel(parcel),
                    minimumOrder = parcelableCreator<TaxationMoney>().createFromParcel(parcel),
                    region = parcel.readParcelable(OnDemand::class.java.classLoader),
                    slotId = parcel.readString()!!,
                    deliveryMethod = DeliveryMethod.CREATOR.createFromParcel(parcel),
                    externalAddress = if (parcel.readInt() == 0) null else ExternalAddress.CREATOR.createFromParcel(parcel),
                    carrierInfo = if (parcel.readInt() == 0) null else CarrierInfo.CREATOR.createFromParcel(parcel),
                    onDemandProperties = parcel.readParcelable(OnDemand::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<OnDemand?> {
                return arrayOfNulls(size)
            }
        }
    }
}
