/*
 * An Epoxy model view that shows one missing product's image, loaded by ImageLoader into this
 * view.
 */
package com.renmero.mobile.android.feature.missingitems.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.util.image.ImageLoader

/**
 * A missing product's image.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissingItemsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /**
     * Accepts null and passes it on; ImageLoader decides what a null shows.
     */
    fun setProductImage(productImage: CharSequence?) {
        ImageLoader.loadInto(productImage, this)
    }
}
