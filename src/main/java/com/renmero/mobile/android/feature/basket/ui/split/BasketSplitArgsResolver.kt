package com.renmero.mobile.android.feature.basket.ui.split

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

/** Reads the split basket's navigation arguments from its view model's saved state. */
class BasketSplitArgsResolver @Inject constructor() {

    operator fun invoke(savedStateHandle: SavedStateHandle): BasketSplitFragmentArgs =
        BasketSplitFragmentArgs.fromSavedStateHandle(savedStateHandle)
}
