/*
 * Adds the content-experience reporter to the set of AnalyticsReporter bindings and creates its
 * Retrofit client once for the application.
 */
package com.renmero.mobile.android.analytics.reporters.contentexperiance

import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.lib.contentexperience.data.network.api.ContentExperienceRestClient
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceEventToDtoMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ContentExperienceReporterModule {

    /**
     * Unscoped, so each time the reporter set is built a new reporter with its own coroutine scope
     * is created.
     */
    @Provides
    @IntoSet
    fun provideContentExperienceReporter(
        restClient: ContentExperienceRestClient,
        dispatchers: AppCoroutinesDispatchers,
        mapper: ContentExperienceEventToDtoMapper,
    ): AnalyticsReporter = ContentExperienceReporter(restClient, dispatchers, mapper)

    /**
     * Singleton, so one Retrofit proxy is shared; it uses the base URL and converters of the
     * injected Retrofit.
     */
    @Provides
    @Singleton
    fun provideContentExperienceRestClient(retrofit: Retrofit): ContentExperienceRestClient =
        retrofit.create(ContentExperienceRestClient::class.java)
}
