package com.renmero.mobile.android.common.activity.productlistfromuri

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import fr.monoprix.ocommerce.R

/**
 * The heading above the products of a list opened from a link.
 */
class ProductListHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        TextViewCompat.setTextAppearance(this, R.style.section_header_text)
        val padding = resources.getDimensionPixelSize(R.dimen.space2)
        setPadding(padding, padding, padding, padding)
    }

    /** Shows [title] as the heading. */
    fun setTitle(title: CharSequence?) {
        text = title
    }
}
