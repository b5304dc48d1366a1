/*
 * App-wide singleton bindings for configuration. These are the bundled local loader, the Retrofit
 * client, and the repository that joins them with the device id, the region handler and the SQLite
 * cache. On top of these sits Config, the typed wrapper over the repository. Each binding is
 * created once, when it is first injected.
 */
package com.renmero.mobile.android.lib.config.di

import android.content.Context
import com.google.gson.Gson
import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.android.core.device.domain.usecase.GetDeviceIdUseCase
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.lib.config.data.ConfigRepo
import com.renmero.mobile.android.lib.config.data.ConfigRepoImpl
import com.renmero.mobile.android.lib.config.data.cache.ConfigCacheDao
import com.renmero.mobile.android.lib.config.data.local.LocalConfigurationLoader
import com.renmero.mobile.android.lib.config.data.network.ConfigurationRestClient
import com.renmero.mobile.android.lib.config.model.Config
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ConfigModule {

    private const val LOCAL_CONFIGURATION_ASSET = "configuration.json"

    /**
     * The use block closes the asset stream as soon as the constructor returns, so the stream can
     * only be read during construction. A missing asset makes assets.open throw at injection time.
     */
    @Provides
    @Singleton
    fun provideLocalConfigurationLoader(@ApplicationContext context: Context, gson: Gson): LocalConfigurationLoader =
        context.assets.open(LOCAL_CONFIGURATION_ASSET).use { LocalConfigurationLoader(it, gson) }

    @Provides
    @Singleton
    fun provideConfigurationRestClient(retrofit: Retrofit): ConfigurationRestClient =
        retrofit.create(ConfigurationRestClient::class.java)

    @Provides
    @Singleton
    fun provideConfigRepo(
        localConfigurationLoader: LocalConfigurationLoader,
        appSchedulers: AppSchedulers,
        configurationRestClient: ConfigurationRestClient,
        getDeviceId: GetDeviceIdUseCase,
        regionChangeHandler: RegionChangeHandler,
        configCacheDao: ConfigCacheDao
    ): ConfigRepo = ConfigRepoImpl(
        localConfigurationLoader,
        appSchedulers,
        configurationRestClient,
        getDeviceId,
        regionChangeHandler,
        configCacheDao
    )

    /**
     * Config reads through the repository on every access, so this one instance follows later
     * syncs without being created again.
     */
    @Provides
    @Singleton
    fun provideConfig(configRepo: ConfigRepo): Config = Config(configRepo)
}
