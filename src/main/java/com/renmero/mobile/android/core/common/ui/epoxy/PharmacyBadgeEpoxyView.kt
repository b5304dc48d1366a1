/*
 * Wraps the Compose PharmacyBadge, padded by 8dp, in a full-width Epoxy item view. Epoxy's
 * generated model passes its callback prop to setCallback, which makes the whole frame the click
 * target.
 */
package com.renmero.mobile.android.core.common.ui.epoxy

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.ui.pharmacybadge.PharmacyBadge

/**
 * The pharmacy badge in a list; a click on it opens what the click listener says (the pharmacy
 * information).
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT, fullSpan = true)
class PharmacyBadgeEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        addView(
            ComposeView(context).apply {
                setContent { PharmacyBadge(modifier = Modifier.padding(8.dp)) }
            },
        )
    }

    @CallbackProp
    fun setCallback(clickListener: OnClickListener?) {
        setOnClickListener(clickListener)
        // setOnClickListener makes the view clickable even for a null listener, so clickability is
        // reset here to whether a listener exists.
        isClickable = clickListener != null
    }
}
