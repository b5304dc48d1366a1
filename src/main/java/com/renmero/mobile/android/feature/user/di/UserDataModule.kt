/*
 * Hilt module installed in the singleton component that wires the user data layer from the network
 * up. Retrofit builds the REST client, which the network data source wraps together with the
 * result mapper and the analytics reporters. The repository combines that data source with
 * schedulers, preferences, push, the app coroutine scope, notification tracking and the customer
 * update listener. The instant-shop use case is built over that same repository. Only the
 * repository and the use case are @Singleton; the client and the data source are unscoped, so
 * Dagger creates a new one each time one is injected.
 */
package com.renmero.mobile.android.feature.user.di

import com.renmero.mobile.android.core.common.domain.usecase.IsInstantShopAvailableUseCase
import com.renmero.mobile.android.core.notification.CustomerUpdateListener
import com.renmero.mobile.android.core.notification.NotificationTracking
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesScope
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.user.data.UserRepository
import com.renmero.mobile.android.feature.user.data.network.UserNetworkDataSource
import com.renmero.mobile.android.feature.user.data.network.UserRestClient
import com.renmero.mobile.android.feature.user.data.network.mapper.UserResultDtoMapper
import com.renmero.mobile.android.feature.user.data.preference.UserPreferencesDataSource
import com.renmero.mobile.android.feature.user.domain.usecase.IsInstantShopAvailableUseCaseImpl
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsBridge
import com.renmero.mobile.android.service.push.PublicPushModuleApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The user's account details: one repository per app, shared by the refresh use case (UserModule) and the
 * instant-shop availability that is read from the same details.
 */
@Module
@InstallIn(SingletonComponent::class)
object UserDataModule {

    /**
     * Retrofit.create returns a proxy that implements the interface from its annotations; because
     * this is unscoped, each injection gets a fresh proxy.
     */
    @Provides
    fun provideUserRestClient(retrofit: Retrofit): UserRestClient = retrofit.create(UserRestClient::class.java)

    @Provides
    fun provideUserNetworkDataSource(
        restClient: UserRestClient,
        resultMapper: UserResultDtoMapper,
        analyticsManager: AnalyticsManager,
        firebaseBridge: FirebaseAnalyticsBridge,
    ): UserNetworkDataSource = UserNetworkDataSource(restClient, resultMapper, analyticsManager, firebaseBridge)

    @Singleton
    @Provides
    fun provideUserRepository(
        schedulers: AppSchedulers,
        preferencesDataSource: UserPreferencesDataSource,
        networkDataSource: UserNetworkDataSource,
        pushModuleApi: PublicPushModuleApi,
        coroutinesScope: AppCoroutinesScope,
        notificationTracking: NotificationTracking,
        customerUpdateListener: CustomerUpdateListener,
    ): UserRepository = UserRepository(
        schedulers,
        preferencesDataSource,
        networkDataSource,
        pushModuleApi,
        coroutinesScope,
        notificationTracking,
        customerUpdateListener,
    )

    /**
     * Scoped as a singleton too, and it always wraps the single repository above.
     */
    @Singleton
    @Provides
    fun provideIsInstantShopAvailableUseCase(userRepository: UserRepository): IsInstantShopAvailableUseCase =
        IsInstantShopAvailableUseCaseImpl(userRepository)
}
