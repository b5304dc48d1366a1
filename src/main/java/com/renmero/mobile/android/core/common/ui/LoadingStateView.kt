package com.renmero.mobile.android.core.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renmero.mobile.android.core.databinding.LoadingStateViewBinding

/** The loading state of a screen: a centred spinner (loading_state_view), shown or hidden as a whole. */
class LoadingStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LoadingStateViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
