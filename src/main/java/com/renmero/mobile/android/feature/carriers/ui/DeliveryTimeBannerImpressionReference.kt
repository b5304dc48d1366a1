/*
 * Adapts a HorizontalBannerCallbacks into a three-argument function for banner impressions. The
 * FunctionReferenceImpl superclass carries the bound receiver, the owner class, the name and the
 * JVM signature, so the object also reports itself as a callable reference. It keeps no state
 * besides the callbacks.
 */
package com.renmero.mobile.android.feature.carriers.ui

import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The callbacks instance is both the receiver bound into the reference metadata and the target of
 * each forwarded call.
 */
internal class DeliveryTimeBannerImpressionReference(
    private val callbacks: HorizontalBannerCallbacks,
) : FunctionReferenceImpl(
    3,
    callbacks,
    HorizontalBannerCallbacks::class.java,
    "onBannerImpression",
    "onBannerImpression(Lcom/renmero/mobile/android/lib/advertisement/domain/model/Banner;Ljava/lang/String;Ljava/lang/Integer;)V",
    0,
),
    Function3<Banner, String?, Int?, Any?> {

    /**
     * The nullable label and position are passed through as given, with no defaulting.
     */
    fun forwardBannerImpression(banner: Banner, deliveryLabel: String?, position: Int?) {
        callbacks.onBannerShown(banner, deliveryLabel, position)
    }
    /**
     * Calling the reference passes all three arguments unchanged to callbacks.onBannerShown.
     */
    override fun invoke(p1: Banner, p2: String?, p3: Int?) = forwardBannerImpression(p1, p2, p3)
}
