package com.renmero.mobile.android.core.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import com.renmero.mobile.android.core.R

/**
 * A header above a section of a list, read as a heading by screen readers.
 */
class SectionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setTextAppearance(R.style.section_header_text)
        ViewCompat.setAccessibilityHeading(this, true)
    }

    fun setHeaderText(text: CharSequence?) {
        this.text = text
    }

    /**
     * The same margin, in pixels, on all four sides.
     */
    fun setMargin(margin: Int) {
        updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(margin, margin, margin, margin) }
    }
}
