/*
 * Hilt module in the singleton component. It builds the delivery selector's page-view reporter
 * from the shared page-view helper and the event mapper.
 */
package com.renmero.mobile.android.lib.address.di

import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorEventMapper
import com.renmero.mobile.android.lib.address.domain.analytics.DeliverySelectorPageViewReporter
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AddressAnalyticsModule {

    /**
     * This provider has no scope annotation, so each injection point receives a newly built
     * reporter.
     */
    @Provides
    fun provideDeliverySelectorPageViewReporter(
        pageViewEventReporterHelper: PageViewEventReporterHelper,
        deliverySelectorEventMapper: DeliverySelectorEventMapper,
    ): DeliverySelectorPageViewReporter = DeliverySelectorPageViewReporter(pageViewEventReporterHelper, deliverySelectorEventMapper)
}
