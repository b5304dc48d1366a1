/*
 * Shows one unavailable item as an Epoxy model view: an image, a title, a price, an optional gross
 * price, an optional missing quantity and an unavailable reason. The layout is inflated and
 * attached in the constructor. The generated model then calls the setters to push formatted props
 * into the bound child views. The gross-price and missing-quantity views are hidden when their
 * value is null.
 */
package com.renmero.mobile.android.lib.orderchanges.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.util.image.ImageLoader
import com.renmero.mobile.android.lib.orderchanges.R
import com.renmero.mobile.android.lib.orderchanges.databinding.UnavailableItemDetailBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
internal class UnavailableItemDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true at construction, so every child view exists before
     * the first setter runs.
     */
    private val binding = UnavailableItemDetailBinding.inflate(LayoutInflater.from(context), this, true)

    private var productInfo: ProductInfo? = null

    fun setImageDescription(contentDescription: CharSequence) {
        binding.detailsItemImage.contentDescription = contentDescription
    }

    fun setProductInfo(impression: ProductInfo?) {
        productInfo = impression
    }

    /**
     * A null quantity hides the view with GONE, so it takes no space.
     */
    fun setMissingQuantity(missingQuantity: CharSequence?) {
        binding.quantity.text = missingQuantity
        binding.quantity.visibility = if (missingQuantity != null) VISIBLE else GONE
    }

    /**
     * When the value is null, the old text stays but the view is hidden; otherwise the price fills
     * resource n before it is shown.
     */
    @TextProp
    fun setGrossPrice(grossPriceText: CharSequence?) {
        if (grossPriceText != null) {
            binding.textGrossPrice.text =
                context.getString(R.string.n, grossPriceText)
        }
        binding.textGrossPrice.visibility = if (grossPriceText == null) GONE else VISIBLE
    }

    @TextProp
    fun setImageUrl(imageUrl: CharSequence?) {
        ImageLoader.loadInto(imageUrl, binding.detailsItemImage)
    }

    @TextProp
    fun setPrice(priceText: CharSequence) {
        binding.price.text = priceText
    }

    @TextProp
    fun setTitle(titleText: CharSequence) {
        binding.title.text = titleText
    }

    @TextProp
    fun setUnavailableReason(reasonText: CharSequence) {
        binding.unavailableReason.text = reasonText
    }
}
