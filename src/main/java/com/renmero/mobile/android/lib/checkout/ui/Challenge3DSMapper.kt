/*
 * Copies a checkout result's 3DS challenge data into the shared UI PspWeb3DSChallenge model, so UI
 * code does not depend on the checkout domain type.
 */
package com.renmero.mobile.android.lib.checkout.ui

import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge
import com.renmero.mobile.android.lib.checkout.domain.model.CheckoutResult

internal class Challenge3DSMapper {
    /**
     * Each field is passed through by matching name with no checks or changes, so a field added to
     * both types needs its own line here.
     */
    fun toPspWeb3DSChallenge(checkoutResult: CheckoutResult.PspWeb3DSChallenge): PspWeb3DSChallenge =
        PspWeb3DSChallenge(
            p1 = checkoutResult.p1,
            p2 = checkoutResult.p2,
            p3 = checkoutResult.p3,
            p4 = checkoutResult.p4,
            md = checkoutResult.md,
            acsUrl = checkoutResult.acsUrl,
        )
}
