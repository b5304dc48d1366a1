/*
 * Holds a region's id plus the retailer's own id and name for it, all nullable, and carries it
 * between Android components as a Parcelable or builds it from a generated RegionDto.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.renmero.mobile.android.generated.dto.RegionDto

data class Region(@get:JvmName("getRegionId") val regionId: String?, @get:JvmName("getRetailerRegionId") val retailerRegionId: String?, @get:JvmName("getRetailerRegionName") val retailerRegionName: String?) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them; changing either order
     * would swap fields when a Region is unparcelled.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(regionId)
        parcel.writeString(retailerRegionId)
        parcel.writeString(retailerRegionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so it serves as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<Region> {
        /**
         * Returns null for a null DTO, otherwise copies its three fields unchanged.
         */
        fun fromDto(regionDto: RegionDto?): Region? = regionDto?.let { regionDto -> Region(regionId = regionDto.regionId, retailerRegionId = regionDto.retailerRegionId, retailerRegionName = regionDto.retailerRegionName) }

        override fun createFromParcel(parcel: Parcel): Region {
            return Region(parcel)
        }

        override fun newArray(size: Int): Array<Region?> {
            return arrayOfNulls(size)
        }
    }
}
