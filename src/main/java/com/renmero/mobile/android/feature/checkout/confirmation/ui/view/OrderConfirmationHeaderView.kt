package com.renmero.mobile.android.feature.checkout.confirmation.ui.view

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.renmero.mobile.android.core.util.createSpannableWithIcon
import com.renmero.mobile.android.feature.checkout.R
import com.renmero.mobile.android.feature.checkout.databinding.OrderConfirmationHeaderItemBinding

/**
 * Header of the order confirmation list, optionally showing a cut-out notice.
 */

@ModelView
public class OrderConfirmationHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    internal lateinit var binding: OrderConfirmationHeaderItemBinding

    init {
        // Inflating with attachToRoot true makes this view the parent, so binding is ready before
        // Epoxy calls any setter.
        binding = OrderConfirmationHeaderItemBinding.inflate(LayoutInflater.from(context), this, true)
        // The title and its icon are set only here and never change with model props.
        binding.textviewHeader.setText(createSpannableWithIcon(context, R.drawable.ic_order_confirmation_header,subcategory= R.string.order_confirmation_header_title))
    }

    // Escapes the cut-out text and inserts it into the HTML formatted message.
    fun formatCutOutText(cutOut: CharSequence): Spanned {
        // Escaping first stops markup in the cut-out text from being rendered; only the resource
        // string's own tags become spans.
        return HtmlCompat.fromHtml(context.getString(R.string.order_confirmation_cutout, Html.escapeHtml(cutOut)), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    @TextProp
    fun setCutOutText(cutOut: CharSequence?) {
        // Null hides the row; earlier text stays set but is not shown.
        binding.textviewOrdercutout.visibility = if (cutOut == null) View.GONE else View.VISIBLE
        if (cutOut != null) {
            binding.textviewOrdercutout.text = formatCutOutText(cutOut)
        }
    }
}
