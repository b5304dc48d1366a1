/*
 * Hilt module in the singleton component that builds two app-wide singletons by hand. One is the
 * device registration repository, built from its three collaborators. The other binds the
 * account-refresh interface to its implementation over UserRepository. Callers inject the
 * repository type or the interface, and this module picks the concrete objects and makes sure only
 * one of each exists.
 */
package com.renmero.mobile.android.feature.user.di

import com.renmero.mobile.android.core.device.domain.usecase.GetDeviceIdUseCase
import com.renmero.mobile.android.feature.user.data.UserRepository
import com.renmero.mobile.android.feature.user.domain.usecase.RefreshAccountDetailsUseCaseImpl
import com.renmero.mobile.android.lib.user.domain.usecase.RefreshAccountDetailsUseCase
import com.renmero.mobile.android.service.device.data.DeviceRegistrationRepository
import com.renmero.mobile.android.service.device.data.datasource.network.DeviceRegistrationNetworkDataSource
import com.renmero.mobile.android.service.device.usecase.GetDeviceModel

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object UserModule {

    @Singleton
    @Provides
    fun provideDeviceRegistrationRepository(
        getDeviceId: GetDeviceIdUseCase,
        getDeviceModel: GetDeviceModel,
        deviceRegistrationNetworkDataSource: DeviceRegistrationNetworkDataSource
    ): DeviceRegistrationRepository {
        // Arguments are passed by position, so their order must match the
        // DeviceRegistrationRepository constructor.
        return DeviceRegistrationRepository(
            getDeviceId,
            getDeviceModel,
            deviceRegistrationNetworkDataSource
        )
    }

    @Singleton
    @Provides
    fun provideRefreshAccountDetailsUseCase(userRepository: UserRepository): RefreshAccountDetailsUseCase {
        // Binding the interface here lets callers such as UserServicesLoaderImpl depend only on
        // RefreshAccountDetailsUseCase.
        return RefreshAccountDetailsUseCaseImpl(userRepository)
    }
}
