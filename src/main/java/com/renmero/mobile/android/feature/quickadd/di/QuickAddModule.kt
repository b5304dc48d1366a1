/*
 * Both providers are unscoped, so each injection gets a newly built object.
 */
package com.renmero.mobile.android.feature.quickadd.di

import android.content.res.Resources
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter
import com.renmero.mobile.android.feature.quickadd.ui.orders.mapper.OrdersPresentationMapper
import com.renmero.mobile.android.lib.quickadd.data.datasource.network.QuickAddRestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/** Quick add's REST client and the order list's mapper. */
@Module
@InstallIn(SingletonComponent::class)
internal object QuickAddModule {

    /**
     * Retrofit builds the client as a proxy of the annotated QuickAddRestClient interface, using
     * the base URL and converters the injected instance carries.
     */
    @Provides
    fun provideQuickAddRestClient(retrofit: Retrofit): QuickAddRestClient = retrofit.create(QuickAddRestClient::class.java)

    /**
     * Built by hand from Resources and the date formatter, not by constructor injection.
     */
    @Provides
    fun provideOrdersPresentationMapper(
        resources: Resources,
        dateTimeFormatter: DateAndTimePresentationFormatter,
    ): OrdersPresentationMapper = OrdersPresentationMapper(resources, dateTimeFormatter)
}
