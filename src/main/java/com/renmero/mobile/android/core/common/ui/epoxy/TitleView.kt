/*
 * Inflates title_view_item into this frame once, at construction, and sets its titleView's text on
 * each setTitleText call; null shows no text.
 */
package com.renmero.mobile.android.core.common.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renmero.mobile.android.databinding.TitleViewItemBinding

/**
 * A list title: one line of heading text.
 */
class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, the inflated layout becomes this frame's child.
     */
    private val binding = TitleViewItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitleText(text: CharSequence?) {
        binding.titleView.text = text
    }
}
