/*
 * Declares the Retrofit call that lists the user's subscriptions, and the DTOs its response is
 * read into.
 */
package com.renmero.mobile.android.lib.subscription.data

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import retrofit2.http.GET

interface SubscriptionRestClient {

    /**
     * Callers branch on the Result instead of catching exceptions.
     */
    @GET("v1/subscriptions")
    suspend fun getSubscriptions(): Result<SubscriptionsDto, Throwable>
}

data class SubscriptionsDto(
    val subscriptions: List<SubscriptionDto> = emptyList(),
) {
    data class SubscriptionDto(
        val id: String,
        val status: String,
    )
}
