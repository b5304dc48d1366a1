/*
 * A full-width text header for a search cluster. Unlike the catalogue cluster header, it has no
 * click handling.
 */
package com.renmero.mobile.android.lib.search.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SearchClusterHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The parameter is non-null, so Epoxy makes the title required on every model of this view.
     */
    @TextProp
    fun title(title: CharSequence) {
        text = title
    }
}
