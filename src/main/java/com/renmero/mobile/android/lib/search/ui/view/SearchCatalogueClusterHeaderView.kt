package com.renmero.mobile.android.lib.search.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp

/**
 * A cluster header that leads to the cluster's catalogue tag: clickable only while it has a listener.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class SearchCatalogueClusterHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    @TextProp
    fun title(title: CharSequence) {
        text = title
    }

    @CallbackProp
    fun clickListener(listener: View.OnClickListener?) {
        setOnClickListener(listener)
        isClickable = listener != null
    }
}
