/*
 * Gives Epoxy an error card view that shows a title, a subtitle and an icon, with each setter
 * writing straight into its own child of the inflated layout.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.home.databinding.HomeErrorCardBinding

@ModelView
class HomeErrorCardEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = HomeErrorCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun setSubtitle(cardSubtitle: CharSequence?) {
        binding.errorSubtitle.text = cardSubtitle
    }

    /**
     * Passing null clears the title, as with the subtitle above.
     */
    fun setTitle(cardTitle: CharSequence?) {
        binding.errorTitle.text = cardTitle
    }

    /**
     * iconRes must be a drawable resource id, because it is handed to setImageResource.
     */
    fun setIconRes(iconRes: Int) {
        binding.errorIcon.setImageResource(iconRes)
    }
}
