/*
 * Provides the quick add page view reporter for the whole app, built from the shared page view
 * helper. With no scope annotation, each injection gets a new reporter.
 */
package com.renmero.mobile.android.lib.quickadd.di

import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object QuickAddAnalyticsModule {

    @Provides
    fun provideQuickAddPageViewReporter(pageViewEventReporterHelper: PageViewEventReporterHelper): QuickAddPageViewReporter =
        QuickAddPageViewReporter(pageViewEventReporterHelper)
}
