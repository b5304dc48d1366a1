/*
 * Hilt bindings for device registration in the app-wide component. The Retrofit-built rest client
 * is shared, and the use case is built from the injected repository.
 */
package com.renmero.mobile.android.service.device.di

import com.renmero.mobile.android.service.device.data.DeviceRegistrationRepository
import com.renmero.mobile.android.service.device.data.datasource.network.DeviceRegistrationRestClient
import com.renmero.mobile.android.service.device.usecase.ObserveDeviceRegistrationFailed
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object DeviceRegistrationModule {

    /**
     * Scoped as a singleton, so one Retrofit proxy serves every user of the client. It needs a
     * Retrofit binding elsewhere in the graph.
     */
    @Provides
    @Singleton
    internal fun provideDeviceRegistrationRestClient(retrofit: Retrofit): DeviceRegistrationRestClient =
        retrofit.create(DeviceRegistrationRestClient::class.java)

    /**
     * Unscoped, so each injection gets a new use case.
     */
    @Provides
    fun provideObserveDeviceRegistrationFailed(repository: DeviceRegistrationRepository): ObserveDeviceRegistrationFailed =
        ObserveDeviceRegistrationFailed(repository)
}
