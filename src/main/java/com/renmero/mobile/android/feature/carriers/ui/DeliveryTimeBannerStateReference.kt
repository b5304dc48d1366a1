/*
 * Turns a HorizontalBannerCallbacks into a one-argument function that receives banner state
 * updates. It is built on FunctionReferenceImpl with arity 1 and a signature taking
 * HorizontalBannerState, so it presents itself as a reference bound to the callbacks. There is no
 * other state.
 */
package com.renmero.mobile.android.feature.carriers.ui

import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches Function1 and the single parameter type named in the signature string.
 */
internal class DeliveryTimeBannerStateReference(
    private val callbacks: HorizontalBannerCallbacks,
) : FunctionReferenceImpl(
    1,
    callbacks,
    HorizontalBannerCallbacks::class.java,
    "onHorizontalBannerStateUpdate",
    "onHorizontalBannerStateUpdate(Lcom/renmero/mobile/android/lib/advertisement/ui/banner/horizontal/HorizontalBannerState;)V",
    0,
),
    Function1<HorizontalBannerState, Any?> {

    /**
     * The state is forwarded synchronously, with no filtering of repeated or unchanged values.
     */
    fun forwardHorizontalBannerStateUpdate(bannerState: HorizontalBannerState) {
        callbacks.onBannerStateChanged(bannerState)
    }
    /**
     * Calling the reference passes the state unchanged to callbacks.onBannerStateChanged.
     */
    override fun invoke(p1: HorizontalBannerState) = forwardHorizontalBannerStateUpdate(p1)
}
