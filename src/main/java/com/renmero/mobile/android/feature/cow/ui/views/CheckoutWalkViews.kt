package com.renmero.mobile.android.feature.cow.ui.views

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.renmero.mobile.android.feature.cow.R

private const val PADDING_DP = 16f
private const val TITLE_SP = 20f
private const val SECTION_TITLE_SP = 16f

private fun Context.dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

/** The title of a checkout walk page, with the alert banner under it when there is one. */
class CheckoutWalkPageTitleModel(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_SP) }
    private val bannerView = TextView(context)

    init {
        orientation = VERTICAL
        setPadding(context.dp(PADDING_DP), context.dp(PADDING_DP), context.dp(PADDING_DP), 0)
        addView(titleView)
        addView(bannerView)
    }

    fun setPageTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setAlertBanner(text: CharSequence?) {
        bannerView.text = text
        bannerView.isVisible = !text.isNullOrEmpty()
    }
}

/** The title over one section's carousel of a checkout walk page. */
class CheckoutWalkSectionTitleModel(context: Context) : TextView(context) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, SECTION_TITLE_SP)
        setPadding(context.dp(PADDING_DP), context.dp(PADDING_DP), context.dp(PADDING_DP), 0)
    }

    fun setTitle(title: CharSequence?) {
        text = title
    }
}

/** One section's products side by side, scrolled across. */
class CheckoutProductsCarousel(context: Context) : Carousel(context) {

    fun setCarouselModels(models: List<EpoxyModel<*>>) = setModels(models)
}

/** The walk's continue button as the last row of a page (rather than pinned under it). */
class UnpinnedButton(context: Context) : Button(context) {

    init {
        setText(R.string.checkout_cta)
    }

    fun setClickListener(listener: View.OnClickListener?) = setOnClickListener(listener)
}
