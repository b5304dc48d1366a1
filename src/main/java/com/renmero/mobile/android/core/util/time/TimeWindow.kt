package com.renmero.mobile.android.core.util.time

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * A span of time from [from] to [to]. Parcelled by hand as two serializable DateTimes, so
 * BookedSlot can write it inline and read it back through CREATOR.
 */
data class TimeWindow(
    val from: DateTime,
    val to: DateTime,
) : Parcelable {
    val start: DateTime get() = from
    val end: DateTime get() = to
    val startDateTime: DateTime get() = from
    val endDateTime: DateTime get() = to

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(from)
        dest.writeSerializable(to)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TimeWindow> {
        override fun createFromParcel(parcel: Parcel): TimeWindow = TimeWindow(
            from = parcel.readSerializable() as DateTime,
            to = parcel.readSerializable() as DateTime,
        )

        override fun newArray(size: Int): Array<TimeWindow?> = arrayOfNulls(size)
    }
}
