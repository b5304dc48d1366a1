/*
 * Retrofit interface for the current customer's marketing preferences: the same path is read with
 * GET and written with PUT.
 */
package com.renmero.mobile.android.feature.settings.data

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.settings.domain.model.MarketingSection
import com.renmero.mobile.android.feature.settings.domain.model.UpdateMarketingPreferences
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/** The current customer's contact preferences, a section each; saving answers with the sections as saved. */
interface MarketingPreferencesRestClient {
    @GET("v1/user/current/marketing-preferences")
    suspend fun getMarketingPreferences(): Result<List<MarketingSection>, Throwable>

    /**
     * The body is serialised from UpdateMarketingPreferences, and the answer, like the read, is a
     * Result holding either the sections or a Throwable.
     */
    @PUT("v1/user/current/marketing-preferences")
    suspend fun updateMarketingPreferences(@Body preferences: UpdateMarketingPreferences): Result<List<MarketingSection>, Throwable>
}
