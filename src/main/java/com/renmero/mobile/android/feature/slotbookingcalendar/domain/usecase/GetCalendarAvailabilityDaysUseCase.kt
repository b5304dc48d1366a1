package com.renmero.mobile.android.feature.slotbookingcalendar.domain.usecase

import com.renmero.mobile.android.core.common.reference.AddressReference
import com.renmero.mobile.android.feature.slotbookingcalendar.data.CalendarAvailabilityDto
import com.renmero.mobile.android.feature.slotbookingcalendar.data.SlotCalendarRestClient
import retrofit2.Retrofit
import javax.inject.Inject

/** The days the address can have a slot on, for one checkout group if [shippingGroup] is given. */
class GetCalendarAvailabilityDaysUseCase @Inject constructor(retrofit: Retrofit) {
    private val restClient = retrofit.create(SlotCalendarRestClient::class.java)

    suspend fun execute(addressReference: AddressReference, shippingGroup: String?): CalendarAvailabilityDto =
        restClient.getCalendar(addressReference, shippingGroup)
}
