package com.renmero.mobile.android.feature.promotion.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

/** The promotion screen's arguments, from the view model's saved state (the fragment's arguments). */
class PromotionFragmentArgsResolver @Inject constructor() {

    fun resolve(savedStateHandle: SavedStateHandle): PromotionFragmentArgs =
        PromotionFragmentArgs.fromBundle(bundleOf(*savedStateHandle.keys().map { it to savedStateHandle.get<Any?>(it) }.toTypedArray()))
}
