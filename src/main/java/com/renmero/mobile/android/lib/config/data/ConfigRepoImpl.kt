/*
 * Keeps a thread-safe in-memory map of configuration values and publishes load progress through a
 * BehaviorSubject of sync states. The values come first from a bundled local source, then from a
 * database cache, then from the server. The init block subscribes the state logger, loads local
 * values and starts the asynchronous cache load, in that order; refresh must be called to fetch
 * from the server. The cache load and the server handler take the same instance lock and check
 * hasLoadedConfig, so once a state reports loaded config the cache result is skipped. Later server
 * results only write and cache changed entries and emit Updated with their keys.
 */
package com.renmero.mobile.android.lib.config.data

import com.renmero.mobile.android.core.common.RegionChangeHandler
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.device.domain.usecase.GetDeviceIdUseCase
import com.renmero.mobile.android.core.util.Stopwatch
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.lib.config.data.cache.ConfigCacheDao
import com.renmero.mobile.android.lib.config.data.cache.ConfigCacheMapper
import com.renmero.mobile.android.lib.config.data.local.LocalConfigurationLoader
import com.renmero.mobile.android.lib.config.data.network.ConfigResultDto
import com.renmero.mobile.android.lib.config.data.network.ConfigResultMapper
import com.renmero.mobile.android.lib.config.data.network.ConfigurationRestClient
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.mobile.android.lib.config.schema.ConfigurationKey
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class ConfigRepoImpl(
    localConfigurationLoader: LocalConfigurationLoader,
    private val appSchedulers: AppSchedulers,
    private val configurationRestClient: ConfigurationRestClient,
    private val getDeviceId: GetDeviceIdUseCase,
    private val regionChangeHandler: RegionChangeHandler,
    private val configCacheDao: ConfigCacheDao
) : ConfigRepo {

    /**
     * A concurrent map is used because io-scheduler callbacks write it while getValue may read
     * from any thread; local values are replaced by cache or server entries with the same name.
     */
    private val configs: MutableMap<String, String> = ConcurrentHashMap()
    /**
     * Starts at None, and as a BehaviorSubject it hands late subscribers the latest state.
     */
    private val syncStateSubject: BehaviorSubject<ConfigSyncState> = BehaviorSubject.createDefault(ConfigSyncState.None)

    init {
        // Subscribed before any load so every emitted state, including the initial None, is
        // logged.
        logSyncStates()
        loadLocalConfig(localConfigurationLoader)
        loadFromCache()
    }

    /**************************************** Refresh  */

    override fun refresh() {
        val stopwatch = Stopwatch()

        // The device id is read on the calling thread; only the network call runs on the io
        // scheduler.
        configurationRestClient.getConfig(getDeviceId.execute())
            .subscribeOn(appSchedulers.io())
            .subscribe(
                { onServerConfigLoaded(stopwatch, it) },
                { onServerLoadError(it) }
            )
    }

    private fun onServerLoadError(throwable: Throwable) {
        Timber.e("Error retrieving Config from Server.")
        // After config has loaded, a failure retries on its own after 30 seconds by calling
        // refresh on the main scheduler; before that, Error is emitted and retrying is left to the
        // caller.
        if (syncStateSubject.value?.hasLoadedConfig() == true) {
            Timber.e("Auto retry in 30s")

            Observable.timer(30, TimeUnit.SECONDS, appSchedulers.computation())
                .observeOn(appSchedulers.main())
                .subscribe { this.retryLoad(it) }
        } else {
            Timber.e("Manual action retry.")

            syncStateSubject.onNext(ConfigSyncState.Error)
        }
    }

    private fun retryLoad(aLong: Long) {
        refresh()
    }

    /**
     * Synchronized on the same monitor as the block in loadFromCache, so the state check and map
     * writes cannot interleave with the cache load.
     */
    @Synchronized
    private fun onServerConfigLoaded(stopwatch: Stopwatch, result: ConfigResultDto) {
        Timber.d("Server Config Load took: ${stopwatch.elapsedTime()}")
        val configAsMap = ConfigResultMapper.toMap(result.configurations)

        if (syncStateSubject.value?.hasLoadedConfig() == true) {
            // Example: configs {a=1, b=2} and server {a=1, b=3, c=4} give updates {b=3, c=4} and
            // Updated([b, c]); keys missing from the server stay in configs.
            val updates = configAsMap.entries
                .filter { configs[it.key] != it.value }
                .associate { it.toPair() }

            if (updates.isNotEmpty()) {
                configs.putAll(updates)

                saveToCache(updates)

                val updatedKeys = updates
                    .map { it.key }

                syncStateSubject.onNext(ConfigSyncState.Updated(updatedKeys))

                Timber.d("Server Config has some changes.")
            } else {
                Timber.d("No changes from Server Config.")
            }
        } else {
            // First load: the whole server map is merged and cached, overriding local values with
            // the same names.
            configs.putAll(configAsMap)

            saveToCache(configAsMap)

            syncStateSubject.onNext(ConfigSyncState.Loaded)
        }

        // Update Region
        val region = Region.CREATOR.fromDto(result.region)
        // The region is passed on for every server result, whether or not any config changed.
        regionChangeHandler.onRegionChanged(region, true)
    }

    /**************************************** Observers  */

    private fun logSyncStates() {
        syncStateSubject.subscribe { logSyncState(it) }
    }

    private fun logSyncState(state: ConfigSyncState) {
        Timber.d("ConfigSyncState: $state")
    }

    /**************************************** ConfigCache  */

    private fun loadFromCache() {
        val stopwatch = Stopwatch()

        configCacheDao.getAll()
            .subscribeOn(appSchedulers.io())
            .subscribe { configDbList ->
                Timber.d("Config Cache Load took: ${stopwatch.elapsedTime()}")
                if (configDbList.isNotEmpty()) {
                    Timber.d("Cached Config exists.")

                    synchronized(this@ConfigRepoImpl) {
                        // Skips the cache once loaded config is reported, so older cached values
                        // never replace server values that arrived first.
                        if (syncStateSubject.value?.hasLoadedConfig() != true) {
                            val cacheConfig = ConfigCacheMapper.toConfigMap(configDbList)
                            configs.putAll(cacheConfig)

                            syncStateSubject.onNext(ConfigSyncState.Loaded)
                        }
                    }
                } else {
                    Timber.d("No Cached Config found.")
                }
            }
    }

    private fun saveToCache(data: Map<String, String>) {
        val stopwatch = Stopwatch()

        // Insert failures go to ignoreCacheSaveError; the in-memory map has already been updated
        // either way.
        configCacheDao.insertAll(ConfigCacheMapper.toEntities(data))
            .subscribeOn(appSchedulers.io())
            .subscribe(
                { logCacheSaved(stopwatch) },
                { ignoreCacheSaveError(it) }
            )
    }

    private fun logCacheSaved(stopwatch: Stopwatch) {
        Timber.d("Saved Config in Cache in: ${stopwatch.elapsedTime()}")
    }

    private fun ignoreCacheSaveError(throwable: Throwable) {
        // Cache save errors are ignored.
    }

    private fun loadLocalConfig(localConfigurationLoader: LocalConfigurationLoader) {
        // Runs synchronously in the constructor, before the cache load starts.
        configs.putAll(localConfigurationLoader.configs)
    }

    /**************************************** ConfigRepo  */

    override fun getSyncState(): BehaviorSubject<ConfigSyncState> {
        return syncStateSubject
    }

    override fun getValue(key: ConfigurationKey): String? {
        // Returns null when no source supplied this key name.
        return configs[key.keyName()]
    }

    companion object
}
