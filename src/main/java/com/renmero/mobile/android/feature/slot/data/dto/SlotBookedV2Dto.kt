/*
 * The booked slot and its price, as Gson builds them from the response. Gson fills fields by
 * reflection and ignores Kotlin's nullability, so a reply without one of the non-null fields still
 * yields an object with null in that field. A standard slot carries timeWindow and an on-demand
 * one carries onDemandProperties. Each may be null, so readers check both.
 */
package com.renmero.mobile.android.feature.slot.data.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.data.dto.CarrierDetailsDto
import com.renmero.mobile.android.core.common.data.dto.ExternalAddressDto
import com.renmero.mobile.android.core.common.data.dto.SlotDetailsDto.OnDemandPropertiesDto
import com.renmero.mobile.android.core.common.data.dto.TimeWindowDto
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.SlotType
import com.renmero.mobile.android.generated.dto.RegionDto
import com.renmero.mobile.android.lib.slot.data.dto.AddressDto
import org.joda.money.Money
import org.joda.time.DateTime

/** The slot a booking holds, as POST v1/slots/book answers it. */
data class SlotBookedV2Dto(
    @SerializedName("type") val type: SlotType,
    @SerializedName("slotId") val slotId: String,
    @SerializedName("deliveryMethod") val deliveryMethod: DeliveryMethod,
    @SerializedName("address") val address: AddressDto,
    @SerializedName("price") val price: PriceDto,
    @SerializedName("expiryTime") val expiryTime: DateTime?,
    @SerializedName("region") val region: RegionDto?,
    @SerializedName("timeWindow") val timeWindow: TimeWindowDto?,
    @SerializedName("onDemandProperties") val onDemandProperties: OnDemandPropertiesDto?,
    @SerializedName("externalAddress") val externalAddress: ExternalAddressDto?,
    @SerializedName("carrierDetails") val carrierDetails: CarrierDetailsDto?,
) {
    /**
     * The booked price: an amount with its currency, held as joda-money's Money. The taxation
     * label is optional and passed on as text.
     */
    data class PriceDto(
        @SerializedName("money") val money: Money,
        @SerializedName("taxation") val taxation: String?,
    )
}
