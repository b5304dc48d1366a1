package com.renmero.mobile.android.lib.instalments.domain.model

/** A way of paying offered by the instalments' payment options. */
interface PaymentMethod {
    /** Names one payment method (the options' [PaymentOptions.Selected] are these ids). */
    interface PaymentMethodId
}
