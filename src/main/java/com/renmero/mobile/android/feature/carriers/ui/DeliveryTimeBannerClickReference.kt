/*
 * Wraps a HorizontalBannerCallbacks so it can be passed wherever a (Banner, String?, Int?)
 * function is expected. Through FunctionReferenceImpl it also describes itself as a reference
 * bound to those callbacks. The callbacks are its only state.
 */
package com.renmero.mobile.android.feature.carriers.ui

import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 3 agrees with the three parameters of Function3 and with the three types in the
 * signature string.
 */
internal class DeliveryTimeBannerClickReference(
    private val callbacks: HorizontalBannerCallbacks,
) : FunctionReferenceImpl(
    3,
    callbacks,
    HorizontalBannerCallbacks::class.java,
    "onBannerClick",
    "onBannerClick(Lcom/renmero/mobile/android/lib/advertisement/domain/model/Banner;Ljava/lang/String;Ljava/lang/Integer;)V",
    0,
),
    Function3<Banner, String?, Int?, Any?> {

    /**
     * The label and position are not checked, so a null in either reaches the callbacks unchanged.
     */
    fun forwardBannerClick(banner: Banner, deliveryLabel: String?, position: Int?) {
        callbacks.onBannerClicked(banner, deliveryLabel, position)
    }
    /**
     * Calling the reference passes all three arguments straight to callbacks.onBannerClicked.
     */
    override fun invoke(p1: Banner, p2: String?, p3: Int?) = forwardBannerClick(p1, p2, p3)
}
