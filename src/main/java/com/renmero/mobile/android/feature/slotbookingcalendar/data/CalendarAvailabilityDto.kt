package com.renmero.mobile.android.feature.slotbookingcalendar.data

import com.renmero.mobile.android.core.common.reference.AddressReference
import retrofit2.http.GET
import retrofit2.http.Query

/** GET v1/slots/calendar: the days slots are offered on for an address, and those with a slot left (ISO dates). */
data class CalendarAvailabilityDto(
    val firstDay: String,
    val lastDay: String,
    val availableDays: List<String>,
)

interface SlotCalendarRestClient {
    @GET("v1/slots/calendar")
    suspend fun getCalendar(
        @Query("addressReference") addressReference: AddressReference,
        @Query("shippingGroup") shippingGroup: String?,
    ): CalendarAvailabilityDto
}
