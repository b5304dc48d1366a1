/*
 * Retrofit declares these calls, and callers get an implementation from Retrofit.create, as
 * SlotNavigationModule does for the configuration. Availability, configuration, confirm and cancel
 * are suspend functions: they must run in a coroutine, and a failed request throws there. Booking
 * instead returns an RxJava Single. DraftBookingRequest names a draft basket by id, like the
 * draftBasketId field of the book response.
 */
package com.renmero.mobile.android.feature.slot.data

import com.renmero.mobile.android.core.common.data.dto.ExternalAddressDto
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.reference.DeliveryReference
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.feature.slot.data.dto.AvailabilitySlotDto
import com.renmero.mobile.android.feature.slot.data.dto.BookSlotResponseDto
import com.renmero.mobile.core.basket.domain.model.SlotConfiguration
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The slot endpoints: the slots offered for an address, booking one, and confirming or cancelling a draft booking. */
interface SlotRestClient {

    /**
     * Non-String query values such as DeliveryReference and DeliveryMethod go out as text.
     * Retrofit converts them with a registered string converter, or else with their toString.
     */
    @GET("v1/slots/availability")
    suspend fun getAvailabilitySlots(
        @Query("deliveryReference") deliveryReference: DeliveryReference,
        @Query("deliveryMethod") deliveryMethod: DeliveryMethod,
        @Query("shippingGroup") shippingGroup: String,
        @Query("ignoreFastSloting") ignoreFastSloting: Boolean,
    ): AvailabilitySlotDto

    /** How slots are booked for the shipping group ("" for the whole basket): the screen and its shipping groups. */
    @GET("v1/slots/configuration")
    suspend fun getSlotConfiguration(@Query("shippingGroup") shippingGroup: String): SlotConfiguration

    /**
     * Not suspend, unlike the other calls. The Single is cold: the request runs only when
     * something subscribes, and it runs again on each new subscription.
     */
    @POST("v1/slots/book")
    fun book(@Body request: BookSlotRequest): Single<BookSlotResponseDto>

    /**
     * The Unit result discards any response body. The call only suspends until the server answers,
     * and it throws if the request fails.
     */
    @POST("v1/slots/confirm")
    suspend fun confirm(@Body request: DraftBookingRequest)

    /**
     * Takes the same body as confirm. It suspends until the answer comes and discards the body.
     */
    @POST("v1/slots/cancel")
    suspend fun cancel(@Body request: DraftBookingRequest)

    /**
     * The body of book. The address and the shipping group type are optional, so a caller can book
     * with only the two references.
     */
    data class BookSlotRequest(
        val deliveryReference: DeliveryReference,
        val slotReference: SlotReference,
        val externalAddress: ExternalAddressDto?,
        val shippingGroupType: String?,
    )

    /**
     * The body of confirm and cancel. The draft basket id, group and delivery reference are
     * required, and only the page source may be null.
     */
    data class DraftBookingRequest(
        val pageSourceId: String?,
        val draftBasketId: String,
        val shippingGroup: String,
        val deliveryReference: DeliveryReference,
    )
}
