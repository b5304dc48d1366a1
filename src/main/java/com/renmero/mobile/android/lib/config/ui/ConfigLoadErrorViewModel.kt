/*
 * Drives one retry screen from ConfigRepo's sync state. It starts at FAILED, and retry() moves it
 * to RETRYING and asks for a refresh. A loaded or updated sync state moves it to LOADED, while
 * Error during a retry moves it back to FAILED. The subscription is cleared when the view model is
 * cleared.
 */
package com.renmero.mobile.android.lib.config.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.lib.config.data.ConfigRepo
import com.renmero.mobile.android.lib.config.model.ConfigSyncState
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@HiltViewModel
class ConfigLoadErrorViewModel @Inject constructor(
    private val configRepo: ConfigRepo,
    appSchedulers: AppSchedulers
) : ViewModel() {

    enum class State { FAILED, RETRYING, LOADED }

    private val stateLiveData = MutableLiveData(State.FAILED)
    private val disposables = CompositeDisposable()

    val state: LiveData<State> = stateLiveData

    init {
        disposables.add(
            configRepo.observeSyncState()
                .observeOn(appSchedulers.ui())
                .subscribe { onSyncState(it) }
        )
    }

    fun retry() {
        // Taps during a running retry are ignored, so refresh calls never overlap.
        if (stateLiveData.value == State.RETRYING) return
        stateLiveData.value = State.RETRYING
        configRepo.refresh()
    }

    private fun onSyncState(syncState: ConfigSyncState) {
        when {
            syncState.isLoaded() -> stateLiveData.value = State.LOADED
            // The subject replays its current value, so an Error already present at subscription
            // leaves FAILED unchanged.
            syncState == ConfigSyncState.Error && stateLiveData.value == State.RETRYING -> stateLiveData.value = State.FAILED
        }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
