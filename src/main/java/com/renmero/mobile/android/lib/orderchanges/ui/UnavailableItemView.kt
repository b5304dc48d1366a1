/*
 * A full-width Epoxy row that inflates its layout into itself and exposes one setter per shown
 * value, each writing straight into the bound views. Nullable texts hide their view when null. The
 * two listener setters also switch clickability or the info button's visibility, so a row given no
 * listeners is inert.
 */
package com.renmero.mobile.android.lib.orderchanges.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.util.image.ImageLoader
import com.renmero.mobile.android.lib.orderchanges.R
import com.renmero.mobile.android.lib.orderchanges.databinding.UnavailableItemBinding

/**
 * One item of an order that could not be kept: tapping the row selects it (passing its product),
 * the info button asks for the details.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
internal class UnavailableItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = UnavailableItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept apart from the select listener and read only when a click happens, so the listener
     * passes the latest impression even if setImpression runs after setOnSelectListener.
     */
    private var impression: ProductInfo? = null

    fun setImpression(impression: ProductInfo?) {
        this.impression = impression
    }

    fun contentDescription(contentDescription: CharSequence) {
        this.contentDescription = contentDescription
    }

    fun setImageUrl(imageUrl: CharSequence?) {
        ImageLoader.loadInto(imageUrl, binding.itemImage)
    }

    fun setTitle(titleText: CharSequence) {
        binding.title.text = titleText
    }

    fun setPrice(priceText: CharSequence) {
        binding.price.text = priceText
    }

    /**
     * Null hides the gross price and leaves the old text in place; non-null text is formatted
     * through R.string.n before it is shown.
     */
    fun setGrossPrice(grossPriceText: CharSequence?) {
        if (grossPriceText != null) {
            binding.textGrossPrice.text = context.getString(R.string.n, grossPriceText)
        }
        binding.textGrossPrice.visibility = if (grossPriceText == null) GONE else VISIBLE
    }

    fun setUnavailableReason(reasonText: CharSequence) {
        binding.unavailableReason.text = reasonText
    }

    /**
     * Null also clears the text, so a reused row shows no stale quantity.
     */
    fun setMissingQuantity(missingQuantity: CharSequence?) {
        binding.quantity.text = missingQuantity
        binding.quantity.visibility = if (missingQuantity != null) VISIBLE else GONE
    }

    fun setTimeRestrictedItemIsVisible(isVisible: Boolean) {
        binding.timeRestrictedIcon.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setOnSelectListener(listener: ((ProductInfo?) -> Unit)?) {
        // Removing the listener alone would leave the row clickable, so clickable is turned off
        // too; setting a listener makes the view clickable again.
        if (listener == null) {
            setOnClickListener(null)
            isClickable = false
        } else {
            setOnClickListener { listener(impression) }
        }
    }

    fun setOnInfoClickListener(listener: (() -> Unit)?) {
        if (listener == null) {
            binding.infoButton.setOnClickListener(null)
            binding.infoButton.visibility = GONE
        } else {
            binding.infoButton.setOnClickListener { listener() }
            binding.infoButton.visibility = VISIBLE
        }
    }
}
