package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Passed to clearAndSetSemantics. Setting nothing leaves the node with no semantics, and there is
 * no state, so one INSTANCE is reused.
 */
class PaymentOptionClearSemantics : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(props: SemanticsPropertyReceiver) {
        // Sets no properties, so all semantics of the node stay cleared.
    }

    companion object {
        val INSTANCE = PaymentOptionClearSemantics()
    }
}
