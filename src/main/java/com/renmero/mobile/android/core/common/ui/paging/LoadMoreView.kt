/*
 * Centres an indeterminate circular progress indicator in a frame padded on all sides by
 * load_more_padding, so it spins without any progress value to drive it.
 */
package com.renmero.mobile.android.core.common.ui.paging

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.renmero.mobile.android.core.R

/**
 * The spinner at the end of a paged list while its next page loads.
 */
class LoadMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.load_more_padding)
        setPadding(padding, padding, padding, padding)
        addView(
            CircularProgressIndicator(context).apply {
                isIndeterminate = true
                // Gives screen readers a description of the spinner, which has no text of its own.
                contentDescription = context.getString(R.string.load_more_content_description)
            },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
    }
}
