package com.renmero.mobile.android.lib.slot.domain

import com.renmero.mobile.android.core.common.domain.model.SlotDetails
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.feature.home.ui.FulfillmentWithLoginInfo
import com.renmero.mobile.android.lib.slot.data.NextAvailableSlotRestClient
import com.renmero.mobile.android.lib.slot.domain.model.NextAvailableSlot
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import org.joda.time.DateTime
import timber.log.Timber

/**
 * The next slot to offer the customer: only to a signed-in customer with no slot booked who is not
 * changing a placed order; null otherwise, or when none could be loaded.
 */
class GetNextAvailableSlotUseCase @Inject constructor(
    private val restClient: NextAvailableSlotRestClient,
) {
    suspend operator fun invoke(fulfillment: FulfillmentWithLoginInfo): NextAvailableSlot? {
        if (!fulfillment.isLoggedIn || fulfillment.isEditOrder || fulfillment.fulfillment != null) return null
        return try {
            val dto = restClient.getNextAvailableSlot()
            NextAvailableSlot(
                address = NextAvailableSlot.Address(dto.addressName.orEmpty()),
                slotDetails = SlotDetails.Standard(TimeWindow(DateTime.parse(dto.startTime), DateTime.parse(dto.endTime))),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }
}
