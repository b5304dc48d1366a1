/*
 * Gives Epoxy a view that inflates a header layout and shows the text it is given.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.feature.home.databinding.HomeHeaderTextBinding

@ModelView
class HomeHeaderTextEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private val binding = HomeHeaderTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null value clears the header text.
     */
    fun setHeaderText(headerText: CharSequence?) {
        binding.headerTextView.text = headerText
    }

}
