/*
 * Holds the coupons screen state as an immutable value that starts from a shared loading instance.
 * Each transition builds a new state from defaults, so loading is cleared and withError also drops
 * any loaded coupons.
 */
package com.renmero.mobile.android.feature.promotion.ui.coupons

import com.renmero.mobile.android.lib.promotion.domain.Coupon

data class CouponsViewState(
    val loading: Boolean = false,
    val error: Throwable? = null,
    val coupons: List<Coupon> = emptyList(),
    val onboardingDismissed: Boolean = false,
) {
    fun withError(error: Throwable) = CouponsViewState(error = error)

    fun withCoupons(coupons: List<Coupon>, onboardingDismissed: Boolean) = CouponsViewState(
        coupons = coupons,
        onboardingDismissed = onboardingDismissed,
    )

    companion object {
        fun getInitialState() = LOADING

        private val LOADING = CouponsViewState(loading = true)
    }
}
