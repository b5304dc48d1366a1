/*
 * Passes save or unsave operations on to the home page: every value the use case's observe() flow
 * emits triggers onSaveAndShareOperationDone, and the value itself is ignored.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import com.renmero.mobile.android.feature.recipes.domain.usecase.SaveOrUnSaveOperationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DynamicSaveAndShareUpdateObserverImpl(
    private val saveOrUnSaveOperationUseCase: SaveOrUnSaveOperationUseCase,
) : DynamicSaveAndShareUpdateObserver {
    override fun observeDynamicUpdates(
        scope: CoroutineScope,
        saveAndShareOperationDoneCallback: SaveAndShareOperationDoneCallback,
    ) {
        // Collection lasts as long as the given scope, and each call adds another collector.
        scope.launch {
            saveOrUnSaveOperationUseCase
                .observe()
                .collect {
                    saveAndShareOperationDoneCallback.onSaveAndShareOperationDone()
                }
        }
    }
}
