/*
 * Adds the web analytics reporter to the reporter set and supplies what it and the upload need: an
 * AnalyticsTaskBuilder over WorkManager, one SQLite event DAO and one Retrofit client for the
 * application.
 */
package com.renmero.mobile.android.analytics.reporters.webanalytics

import android.content.Context
import androidx.work.ConstraintsBuilderFactory
import androidx.work.OneTimeWorkRequestBuilderFactory
import androidx.work.WorkManager
import com.renmero.mobile.android.analytics.AnalyticsTaskBuilder
import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.service.analytics.WebAnalyticsRestClient
import com.renmero.mobile.android.service.analytics.database.dao.EventDao
import com.renmero.mobile.android.service.analytics.database.dao.SqliteEventDao
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object WebAnalyticsWorkerModule {

    /**
     * Unscoped, so each time the reporter set is built a new WebAnalyticsReporter is created,
     * starting its id counter from the current time.
     */
    @Provides
    @IntoSet
    fun provideWebAnalyticsReporter(
        dao: EventDao,
        schedulers: AppSchedulers,
        taskBuilder: AnalyticsTaskBuilder,
        consent: UserConsent,
        services: WebReporterServices,
    ): AnalyticsReporter = WebAnalyticsReporter(dao, schedulers, taskBuilder, consent, services)

    /**
     * Unscoped; the two builder factories are plain objects here, so the task builder gets a fresh
     * Constraints.Builder and OneTimeWorkRequest.Builder on each call.
     */
    @Provides
    fun provideAnalyticsTaskBuilder(
        @ApplicationContext context: Context,
        preferenceStore: PreferenceStore,
        timeProvider: TimeProvider,
    ): AnalyticsTaskBuilder = AnalyticsTaskBuilder(
        WorkManager.getInstance(context),
        preferenceStore,
        timeProvider,
        ConstraintsBuilderFactory(),
        OneTimeWorkRequestBuilderFactory(),
    )

    /**
     * Singleton, so every EventDao user, both the reporter storing events and code reading them
     * back, shares one SqliteEventDao over the application context.
     */
    @Provides
    @Singleton
    fun provideEventDao(@ApplicationContext context: Context): EventDao = SqliteEventDao(context)

    /**
     * Singleton Retrofit proxy built from the shared Retrofit instance.
     */
    @Provides
    @Singleton
    fun provideWebAnalyticsRestClient(retrofit: Retrofit): WebAnalyticsRestClient =
        retrofit.create(WebAnalyticsRestClient::class.java)
}
