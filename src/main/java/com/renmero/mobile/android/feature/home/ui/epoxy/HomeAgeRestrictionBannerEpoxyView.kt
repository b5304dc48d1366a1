package com.renmero.mobile.android.feature.home.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.home.R

/**
 * The age restriction banner: an image with nothing to bind, hidden from screen readers as the
 * checkout's is.
 */
@ModelView
class HomeAgeRestrictionBannerEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        scaleType = ScaleType.FIT_XY
        setImageResource(R.drawable.home_age_restriction_banner)
    }
}
