package com.renmero.mobile.android.feature.instantshop.ui

import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopState

/**
 * The instant shop loading screen: waiting for the run, or done and ready to leave with its [instantShopState].
 */
sealed class LoadingState {
    object Waiting : LoadingState()

    data class ReadyToNavigate(val instantShopState: InstantShopState) : LoadingState()
}
