/*
 * Two use cases that reach the contact preference endpoints through Retrofit and return the
 * client's Result unchanged. Each call builds the REST client from the injected Retrofit instance
 * at the moment it runs.
 */
package com.renmero.mobile.android.feature.settings.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.settings.data.MarketingPreferencesRestClient
import com.renmero.mobile.android.feature.settings.domain.model.MarketingSection
import com.renmero.mobile.android.feature.settings.domain.model.UpdateMarketingPreferences
import javax.inject.Inject
import retrofit2.Retrofit

/** Loads the customer's contact preference sections. */
class GetMarketingPreferencesUseCase @Inject constructor(private val retrofit: Retrofit) {
    suspend fun execute(): Result<List<MarketingSection>, Throwable> =
        retrofit.create(MarketingPreferencesRestClient::class.java).getMarketingPreferences()
}

/** Saves the customer's choices of one section. */
class SetMarketingPreferencesUseCase @Inject constructor(private val retrofit: Retrofit) {
    /**
     * The update replies with the full list of sections, so a caller can redraw from the reply
     * instead of loading again.
     */
    suspend fun execute(preferences: UpdateMarketingPreferences): Result<List<MarketingSection>, Throwable> =
        retrofit.create(MarketingPreferencesRestClient::class.java).updateMarketingPreferences(preferences)
}
