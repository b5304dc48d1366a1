package com.renmero.mobile.android.feature.recipes.ui.home

import kotlinx.coroutines.CoroutineScope

/** Calls back, in [scope], each time a recipe is saved or taken out of the saved recipes. */
interface DynamicSaveAndShareUpdateObserver {
    fun observeDynamicUpdates(scope: CoroutineScope, saveAndShareOperationDoneCallback: SaveAndShareOperationDoneCallback)
}

fun interface SaveAndShareOperationDoneCallback {
    fun onSaveAndShareOperationDone()
}
