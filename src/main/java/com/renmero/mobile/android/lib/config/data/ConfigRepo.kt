/*
 * Contract for the configuration store: refresh starts a load, the sync state lives in a
 * BehaviorSubject that replays its latest value, and getValue reads one key.
 */
package com.renmero.mobile.android.lib.config.data

import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import com.renmero.mobile.android.lib.config.schema.ConfigurationKey
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

interface ConfigRepo {

    fun refresh()

    fun getSyncState(): BehaviorSubject<ConfigSyncState>

    fun getValue(key: ConfigurationKey): String?

    fun loadConfig() = refresh()

    fun observeSyncState(): Observable<ConfigSyncState> = getSyncState().hide()
}
