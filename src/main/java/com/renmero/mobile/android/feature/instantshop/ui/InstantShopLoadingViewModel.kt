/*
 * Starts adding instant shop items for the source page and exposes a loading state that goes from
 * Waiting to ReadyToNavigate once the item stream reports a finished result. The add runs as a
 * coroutine in viewModelScope. Observation is an Rx chain that reads on the io scheduler and
 * delivers on the ui scheduler.
 */
package com.renmero.mobile.android.feature.instantshop.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.instantshop.data.InstantShopStateMapper
import com.renmero.mobile.android.feature.instantshop.domain.usecase.AddInstantShopItemsUseCase
import com.renmero.mobile.android.feature.instantshop.domain.usecase.ObserveInstantShopItemsUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import kotlinx.coroutines.launch

@OpenForTesting
public class InstantShopLoadingViewModel @AssistedInject constructor(
    schedulers: AppSchedulers,
    observeInstantShopItems: ObserveInstantShopItemsUseCase,
    addInstantShopItems: AddInstantShopItemsUseCase,
    @Assisted sourcePageViewId: UUID?,
) : AutoClearViewModel() {
    /**
     * Only this class writes this; callers get the read-only view from getLoadingState.
     */
    private val loadingState = MutableLiveData<LoadingState>()

    init {
        viewModelScope.launch {
            addInstantShopItems(sourcePageViewId)
        }
        loadingState.value = LoadingState.Waiting
        // Only a finished load (success or error) moves the screen on to navigation
        val flatMap = observeInstantShopItems()
            .subscribeOn(schedulers.io())
            .filter { result -> result is Resource.Success || result is Resource.Error<*> }
            .map { result -> InstantShopStateMapper(result) }
            .observeOn(schedulers.ui())
        // Every later success or error emission sets ReadyToNavigate again, carrying the newest
        // mapped state.
        addDisposable(
            flatMap.subscribe { instantShopState ->
                loadingState.value = LoadingState.ReadyToNavigate(instantShopState)
            },
        )
    }

    public fun getLoadingState(): LiveData<LoadingState> = loadingState

    @AssistedFactory
    public interface Factory {
        /**
         * Only the page view id is supplied at creation time. The other constructor arguments come
         * from the dependency graph.
         */
        public fun create(sourcePageViewId: UUID?): InstantShopLoadingViewModel
    }
}
