/*
 * Binds the injected FirebaseAnalyticsReporter into the set of AnalyticsReporter implementations.
 */
package com.renmero.mobile.android.analytics.reporters.firebase

import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
internal interface FirebaseAnalyticsReporterModule {

    @Binds
    @IntoSet
    fun bindFirebaseAnalyticsReporter(reporter: FirebaseAnalyticsReporter): AnalyticsReporter
}
