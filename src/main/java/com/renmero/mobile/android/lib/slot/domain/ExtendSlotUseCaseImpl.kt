/*
 * Passes the reservation extension straight to the REST client; the returned Completable sends the
 * request only once subscribed.
 */
package com.renmero.mobile.android.lib.slot.domain

import com.renmero.mobile.android.lib.slot.data.SlotReservationRestClient
import io.reactivex.Completable
import javax.inject.Inject

class ExtendSlotUseCaseImpl @Inject constructor(
    private val slotReservationRestClient: SlotReservationRestClient,
) : ExtendSlotUseCase {

    override fun invoke(): Completable = slotReservationRestClient.extendReservation()
}
