/*
 * Holds the update screen's state, seeded once from the assisted UpdateStatus.Available; only an
 * Optional status makes the screen dismissable. Each emitUpdateUrl call copies the current state
 * with a new Event wrapping the configured URL. So every tap yields a fresh one-shot event, even
 * when the URL is unchanged.
 */
package com.renmero.mobile.android.feature.appupdates.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.appupdates.usecase.UpdateStatus
import com.renmero.mobile.android.lib.config.model.Config
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

internal class UpdateViewModel @AssistedInject constructor(
    @Assisted updateStatus: UpdateStatus.Available,
    private val config: Config
) : AutoClearViewModel() {

    private val stateLiveData = MutableLiveData<UpdateViewState>()

    val state: LiveData<UpdateViewState> = stateLiveData

    init {
        stateLiveData.value = UpdateViewState(
            updateMessage = updateStatus.updateMessage,
            canDismiss = updateStatus is UpdateStatus.Available.Optional
        )
    }

    fun emitUpdateUrl() {
        stateLiveData.value = stateLiveData.value?.copy(
            updateUrl = Event(config.updateUrl() ?: "")
        )
    }

    /**
     * Lets the activity pass the status at runtime while Hilt supplies Config.
     */
    @AssistedFactory
    interface Factory {
        fun create(updateStatus: UpdateStatus.Available): UpdateViewModel
    }
}
