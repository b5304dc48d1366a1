package com.renmero.mobile.android.feature.checkout.ui.paymentchecks

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renmero.mobile.android.databinding.PaymentChecksNotRedeemableItemBinding

/**
 * A payment check that can't pay this order: its amount and expiry, and what the order lacks to use it
 * (NotRedeemableCheckViewModel_ binds it; both declared nowhere, written from the controller's calls over the first
 * commit's binding).
 */
class NotRedeemableCheckView(context: Context) : FrameLayout(context) {

    private val binding = PaymentChecksNotRedeemableItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: CharSequence) {
        binding.itemPrimaryText.text = title
    }

    fun setSubtitle(subtitle: CharSequence) {
        binding.itemSecondaryText.text = subtitle
    }
}
