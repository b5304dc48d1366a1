package com.renmero.mobile.android.feature.basket.ui.view

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renmero.mobile.android.core.common.analytics.ProductInfo

/**
 * A product of the basket as a grid tile: its quantity, its offer (price) text and why it is unavailable, the tile
 * tapped opening the product's popup. The model's title is the tile's content description.
 */
class BasketGridItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val quantityView = TextView(context)
    private val offerView = TextView(context)
    private val unavailableView = TextView(context)

    /** The product this tile reports when it is seen. */
    var impression: ProductInfo? = null
        private set

    /** The product image's address, kept for the image loader. */
    var itemImageUrl: CharSequence? = null
        private set

    init {
        orientation = VERTICAL
        addView(quantityView)
        addView(offerView)
        addView(unavailableView)
    }

    fun setImpression(impression: ProductInfo?) {
        this.impression = impression
    }

    fun setItemImageUrl(url: CharSequence?) {
        itemImageUrl = url
    }

    fun setQuantityViewText(text: CharSequence?) {
        quantityView.text = text
    }

    fun setOfferViewText(text: Spannable?) {
        offerView.text = text
    }

    fun setUnavailableText(text: CharSequence?) {
        unavailableView.text = text
        unavailableView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setCardContentDescription(description: CharSequence?) {
        contentDescription = description
    }

    fun setCardClickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
    }
}
