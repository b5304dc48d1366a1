/*
 * Gives Epoxy a failed payments banner view that passes its message to the inflated banner and
 * sends taps on the banner to a listener.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.home.databinding.HomeFailedPaymentsBannerBinding

@ModelView
class HomeFailedPaymentsBannerEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = HomeFailedPaymentsBannerBinding.inflate(LayoutInflater.from(context), this, true)

    fun setMessage(text: CharSequence?) {
        binding.failedPaymentsBanner.setMessage(text)
    }

    /**
     * The listener covers the whole banner view, not one action button inside it; passing null
     * removes it.
     */
    fun setActionListener(listener: OnClickListener?) {
        binding.failedPaymentsBanner.setOnClickListener(listener)
    }

}
