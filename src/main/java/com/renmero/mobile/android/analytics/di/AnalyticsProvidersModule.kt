/*
 * Builds the common event data provider and the slot-expiry mapper by calling their constructors
 * directly, inside the singleton component.
 */
package com.renmero.mobile.android.analytics.di

import com.renmero.mobile.android.analytics.CommonEventDataProviderImpl
import com.renmero.mobile.android.analytics.cutoff.SlotExpiryEventMapper
import com.renmero.mobile.android.core.common.analytics.CoroutinesPageViewIdHolder
import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionIdProvider
import com.renmero.mobile.android.core.util.LanguageTag
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.core.util.uuid.UuidProvider
import com.renmero.mobile.android.network.NetworkTypeProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Builds the analytics classes that AnalyticsModule takes as given.
 */
@Module
@InstallIn(SingletonComponent::class)
object AnalyticsProvidersModule {

    /**
     * No scope annotation, so every injection gets a new CommonEventDataProviderImpl; the six
     * dependencies are passed in the constructor's order (network type, UUIDs, time, session id,
     * language, page view id holder).
     */
    @Provides
    fun provideCommonEventDataProviderImpl(
        networkTypeProvider: NetworkTypeProvider,
        uuidProvider: UuidProvider,
        timeProvider: TimeProvider,
        analyticsSessionIdProvider: AnalyticsSessionIdProvider,
        languageTag: LanguageTag,
        pageViewIdHolder: CoroutinesPageViewIdHolder,
    ): CommonEventDataProviderImpl = CommonEventDataProviderImpl(
        networkTypeProvider,
        uuidProvider,
        timeProvider,
        analyticsSessionIdProvider,
        languageTag,
        pageViewIdHolder,
    )

    /**
     * Takes no dependencies and is unscoped as well, so each injection gets its own mapper.
     */
    @Provides
    fun provideSlotExpiryEventMapper(): SlotExpiryEventMapper = SlotExpiryEventMapper()
}
