package com.renmero.mobile.android.lib.advertisement.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A list item that can show an advertising banner in place of its own content: [toggleView] swaps
 * the banner in or out and [showLoading] shows the banner's loading animation.
 */
abstract class BannerEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun toggleView(show: Boolean)

    abstract fun showLoading(show: Boolean)

    /**
     * A banner image started loading: the loading animation shows over the item's own content.
     */
    fun onBannerLoading() {
        showLoading(true)
        toggleView(false)
    }

    /**
     * The banner image finished loading; a failed banner leaves the item's own content.
     */
    fun onBannerLoaded(success: Boolean) {
        showLoading(false)
        toggleView(success)
    }
}
