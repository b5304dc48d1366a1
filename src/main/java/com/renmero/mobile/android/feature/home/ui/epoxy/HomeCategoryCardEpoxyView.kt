/*
 * Builds the category card in code rather than from a layout, as a vertical LinearLayout with a
 * square image above a title of at most two lines. The setters only store or apply values. The one
 * listener installed in init reads the stored callbacks when a tap happens, so callbacks set or
 * cleared later take effect without registering again, and a null callback is skipped.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.util.image.ImageLoader
import com.renmero.mobile.android.feature.home.R
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo

/**
 * A category card: its image over its title. A tap goes to the click listener, then the click
 * action.
 */
@ModelView
class HomeCategoryCardEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val image = ImageView(context)
    private val title = TextView(context)
    private var clickListener: OnClickListener? = null
    private var clickAction: (() -> Unit)? = null
    private var impression: CategoryImpressionInfo? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        minimumHeight = resources.getDimensionPixelSize(R.dimen.category_card_min_height)
        // The same dimension is used for width and height, so the image area is square whatever
        // the shape of the loaded picture.
        val imageSize = resources.getDimensionPixelSize(R.dimen.category_card_image_size)
        addView(image, LayoutParams(imageSize, imageSize))
        title.gravity = Gravity.CENTER
        title.maxLines = 2
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { view ->
            clickListener?.onClick(view)
            clickAction?.invoke()
        }
    }

    fun setCategoryClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    fun setClickAction(action: (() -> Unit)?) {
        clickAction = action
    }

    fun setCardContentDescription(description: CharSequence?) {
        contentDescription = description
    }

    /**
     * Loads into the same ImageView as setHomeCategoryImageResId, so whichever of the two setters
     * runs last decides what the card shows.
     */
    fun setHomeCategoryImageString(url: String?) {
        ImageLoader.load(url, image)
    }

    fun setHomeCategoryImageResId(resId: Int?) {
        // A null id clears the drawable, so a reused card does not keep the previous category's
        // image.
        if (resId != null) image.setImageResource(resId) else image.setImageDrawable(null)
    }

    fun setImpression(impression: CategoryImpressionInfo?) {
        this.impression = impression
    }

    fun setHomeCategoryTitle(text: CharSequence?) {
        title.text = text
    }
}
