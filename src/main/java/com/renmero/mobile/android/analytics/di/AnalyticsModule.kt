/*
 * Hilt module in the singleton component that builds the analytics graph. It provides the cutoff
 * publisher and reporter, plus a singleton AnalyticsManager built from the whole set of bound
 * reporters. It also binds implementation classes to the service interfaces other code injects.
 */
package com.renmero.mobile.android.analytics.di

import com.renmero.mobile.android.analytics.CommonEventDataProviderImpl
import com.renmero.mobile.android.analytics.MultipleReporterAnalyticsManager
import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter
import com.renmero.mobile.android.analytics.cutoff.CutoffAnalyticsMessageReporter
import com.renmero.mobile.android.analytics.cutoff.CutoffAnalyticsPublisher
import com.renmero.mobile.android.analytics.cutoff.ICutoffAnalyticsPublisher
import com.renmero.mobile.android.analytics.cutoff.SlotExpiryEventMapper
import com.renmero.mobile.android.common.warnings.CutoffSchedulerFactory
import com.renmero.mobile.android.core.device.domain.usecase.GetDeviceIdUseCase
import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionIdProvider
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.uuid.UuidProvider
import com.renmero.mobile.android.lib.voucher.analytics.AnalyticsManagerVoucherReporter
import com.renmero.mobile.android.lib.voucher.analytics.VoucherReporter
import com.renmero.mobile.android.network.DeviceIdentifier
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.CommonEventDataProvider
import com.renmero.mobile.android.service.analytics.PushNotificationEventReporter
import com.renmero.mobile.core.basket.data.BasketManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AnalyticsModule {

    /**
     * Unscoped, so each injection site gets a new reporter instance.
     */
    @Provides
    fun provideCutoffAnalyticsMessageReporter(
        analyticsManager: AnalyticsManager,
        basketManager: BasketManager,
        slotExpiryEventMapper: SlotExpiryEventMapper
    ): CutoffAnalyticsMessageReporter = CutoffAnalyticsMessageReporter(analyticsManager, basketManager, slotExpiryEventMapper)

    /**
     * The publisher is exposed only as ICutoffAnalyticsPublisher. This provider has no scope
     * annotation, so Dagger calls it for every injection, and each new publisher subscribes to the
     * basket in its constructor.
     */
    @Provides
    fun provideCutoffAnalyticsPublisher(
        basketManager: BasketManager,
        appSchedulers: AppSchedulers,
        cutoffSchedulerFactory: CutoffSchedulerFactory
    ): ICutoffAnalyticsPublisher = CutoffAnalyticsPublisher(basketManager, appSchedulers, cutoffSchedulerFactory)

    @Provides
    @Singleton
    fun provideAnalyticsManager(
        reporters: Set<@JvmSuppressWildcards AnalyticsReporter>,
        commonEventDataProvider: CommonEventDataProvider,
        sessionIdProvider: AnalyticsSessionIdProvider,
        uuidProvider: UuidProvider
    ): AnalyticsManager = MultipleReporterAnalyticsManager(reporters, commonEventDataProvider, sessionIdProvider, uuidProvider)

    @Provides
    @Singleton
    fun provideCommonEventDataProvider(commonEventDataProviderImpl: CommonEventDataProviderImpl): CommonEventDataProvider =
        commonEventDataProviderImpl

    @Provides
    fun provideVoucherReporter(analyticsManagerVoucherReporter: AnalyticsManagerVoucherReporter): VoucherReporter =
        analyticsManagerVoucherReporter

    @Provides
    @Singleton
    fun providePushNotificationEventReporter(
        analyticsManager: AnalyticsManager,
        getDeviceId: GetDeviceIdUseCase,
        deviceIdentifier: DeviceIdentifier
    ): PushNotificationEventReporter = PushNotificationEventReporter(analyticsManager, getDeviceId, deviceIdentifier)
}
