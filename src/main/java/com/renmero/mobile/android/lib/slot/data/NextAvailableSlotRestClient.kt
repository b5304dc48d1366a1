/*
 * Retrofit interface for the next-available-slot endpoint, and its response DTO.
 */
package com.renmero.mobile.android.lib.slot.data

import retrofit2.http.GET

interface NextAvailableSlotRestClient {
    /**
     * The path is resolved against Retrofit's base URL. This is a suspend function, so it is
     * called from a coroutine.
     */
    @GET("v1/slots/next-available")
    suspend fun getNextAvailableSlot(): NextAvailableSlotDto
}

/**
 * [startTime] and [endTime] are ISO-8601 date-times.
 */
data class NextAvailableSlotDto(
    val addressName: String?,
    val startTime: String,
    val endTime: String,
)
