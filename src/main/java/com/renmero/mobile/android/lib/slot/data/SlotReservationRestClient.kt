package com.renmero.mobile.android.lib.slot.data

import io.reactivex.Completable
import retrofit2.http.POST

interface SlotReservationRestClient {

    /** Holds the basket's reserved slot for longer. */
    @POST("v1/slots/reservation/extend")
    fun extendReservation(): Completable
}
