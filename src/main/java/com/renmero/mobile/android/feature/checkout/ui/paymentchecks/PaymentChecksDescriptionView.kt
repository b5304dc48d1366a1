package com.renmero.mobile.android.feature.checkout.ui.paymentchecks

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renmero.mobile.android.databinding.PaymentChecksDescriptionBinding

/**
 * The text above the payment checks: what may be paid with them, then how (PaymentChecksDescriptionViewModel_ binds
 * it; declared nowhere, written from the model's setters over the first commit's binding).
 */
class PaymentChecksDescriptionView(context: Context) : FrameLayout(context) {

    private val binding = PaymentChecksDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setPrimaryText(primaryText: CharSequence) {
        binding.descriptionPrimaryText.text = primaryText
    }

    fun setSecondaryText(secondaryText: CharSequence) {
        binding.descriptionSecondaryText.text = secondaryText
    }
}
