/*
 * Hilt bindings for analytics: most provides hand over an implementation as its interface or build
 * a mapper per injection, while the page view reporter helper is a singleton. Its scope uses
 * SupervisorJob, so one failed child coroutine does not cancel the others, and
 * Dispatchers.Default, so its work runs off the main thread. Provides without Singleton add no
 * scope of their own.
 */
package com.renmero.mobile.android.service.analytics.di

import com.renmero.mobile.android.core.GetDeviceFontSizeUseCase
import com.renmero.mobile.android.core.common.analytics.CoroutinesPageViewIdHolder
import com.renmero.mobile.android.core.common.analytics.PageViewIdHolder
import com.renmero.mobile.android.core.common.analytics.ParentPageViewIdHolder
import com.renmero.mobile.android.core.common.analytics.ParentPageViewIdHolderImpl
import com.renmero.mobile.android.core.featureflags.domain.usecase.getenabledfeatures.GetEnabledFeaturesUseCase
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionIdProvider
import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionIdProviderImpl
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelperImpl
import com.renmero.mobile.android.service.analytics.RegistrationEventReporter
import com.renmero.mobile.android.service.analytics.events.products.FiltersAnalytics
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.android.service.analytics.mapper.BasketToPageAttributesEventMapper
import com.renmero.mobile.core.basket.domain.usecase.GetCurrentBasketUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object ServiceAnalyticsModule {

    /**
     * The helper follows page view ids for as long as the app runs, on a scope of its own.
     */
    @Provides
    @Singleton
    fun providePageViewEventReporterHelper(
        pageViewIdHolder: PageViewIdHolder,
        getDeviceFontSize: GetDeviceFontSizeUseCase,
        getEnabledFeatures: GetEnabledFeaturesUseCase,
        currentBasket: GetCurrentBasketUseCase,
        analyticsManager: AnalyticsManager,
        basketToPageAttributesEventMapper: BasketToPageAttributesEventMapper,
    ): PageViewEventReporterHelper = PageViewEventReporterHelperImpl(
        pageViewIdHolder,
        getDeviceFontSize,
        getEnabledFeatures,
        currentBasket,
        analyticsManager,
        basketToPageAttributesEventMapper,
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    )

    /**
     * The holder is passed on as whatever CoroutinesPageViewIdHolder instance Hilt supplies; any
     * sharing comes from that class's own scope.
     */
    @Provides
    fun providePageViewIdHolder(holder: CoroutinesPageViewIdHolder): PageViewIdHolder = holder

    /**
     * Singleton here gives every injection of ParentPageViewIdHolder the same
     * ParentPageViewIdHolderImpl, so whatever state it keeps is shared.
     */
    @Provides
    @Singleton
    fun provideParentPageViewIdHolder(holder: ParentPageViewIdHolderImpl): ParentPageViewIdHolder = holder

    /**
     * Unscoped here: whether instances are shared depends on AnalyticsSessionIdProviderImpl's own
     * scope.
     */
    @Provides
    fun provideAnalyticsSessionIdProvider(provider: AnalyticsSessionIdProviderImpl): AnalyticsSessionIdProvider = provider

    /**
     * A new mapper is built per injection around the feature flag use case it takes.
     */
    @Provides
    fun provideBasketToPageAttributesEventMapper(isFeatureEnabled: IsFeatureEnabledUseCase) =
        BasketToPageAttributesEventMapper(isFeatureEnabled)

    @Provides
    fun provideAnalyticsProductHighlightDataMapper() = AnalyticsProductHighlightDataMapper()

    @Provides
    fun provideFiltersAnalytics() = FiltersAnalytics()

    /**
     * Each injection gets a new reporter wrapping whatever AnalyticsManager Hilt supplies.
     */
    @Provides
    fun provideRegistrationEventReporter(analyticsManager: AnalyticsManager) = RegistrationEventReporter(analyticsManager)
}
