package com.renmero.mobile.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import com.renmero.mobile.android.core.util.image.ImageLoader
import com.renmero.mobile.android.lib.product.ui.model.UnderImageBadges

/**
 * The row of small badges under a product card's image: the guaranteed shelf life first, then one
 * icon per lifestyle badge. Gone while there is nothing to show.
 */
class FopUnderImageBadgesLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconSize = (ICON_SIZE_DP * resources.displayMetrics.density).toInt()
    private val spacing = (SPACING_DP * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
    }

    fun setBadges(badges: UnderImageBadges) {
        removeAllViews()
        badges.guaranteedLife?.takeIf { it.isNotEmpty() }?.let { life ->
            addView(
                TextView(context).apply {
                    text = life
                    contentDescription = badges.guaranteedLifeDescription ?: life
                },
                badgeParams(LayoutParams.WRAP_CONTENT),
            )
        }
        badges.iconUrls.forEachIndexed { index, url ->
            addView(
                ImageView(context).apply {
                    contentDescription = badges.iconDescriptions.getOrNull(index)
                    ImageLoader.load(url, this)
                },
                badgeParams(iconSize),
            )
        }
        isGone = badges.isEmpty()
    }

    private fun badgeParams(width: Int) = LayoutParams(width, iconSize).apply {
        if (childCount > 0) marginStart = spacing
    }

    private companion object {
        const val ICON_SIZE_DP = 16
        const val SPACING_DP = 4
    }
}
