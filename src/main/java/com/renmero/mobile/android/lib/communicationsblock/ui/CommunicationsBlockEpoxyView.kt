/*
 * Stacks an image, a loading spinner and a text line in a FrameLayout and exposes setters for
 * binding. Most bind methods just pass to a plain counterpart. Setting an image shows the spinner
 * and hands the loading to LoadCommunicationsBlockImage, while a null image clears and hides both.
 * Text is rendered from HTML and hidden when blank. The whole view is clickable only while a
 * listener is set.
 */
package com.renmero.mobile.android.lib.communicationsblock.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.renmero.mobile.android.core.common.domain.model.bannerimage.BannerImage
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.ui.widget.SafeAreaImageView

/**
 * The communications block: a banner image behind a line of text, on a coloured background, the
 * whole block opening its link when tapped. Built in code, full width.
 */
class CommunicationsBlockEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val imageView = SafeAreaImageView(context).apply {
        isVisible = false
    }
    private val loadingView = CircularProgressIndicator(context).apply {
        isIndeterminate = true
        isVisible = false
    }
    private val textView = TextView(context).apply {
        // Converts 16 dp to pixels for this screen. At density 1.33, for example, 21.28 is cut to
        // 21 px by toInt.
        val padding = (TEXT_PADDING_DP * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        isVisible = false
    }

    private var bannerImage: BannerImage? = null

    /**
     * The order of addView is the drawing order: the image at the back, the spinner over it, and
     * the text on top.
     */
    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
    }

    /**
     * A null image resets the image view and hides it along with the spinner, so no earlier image
     * stays shown.
     */
    fun image(image: BannerImage?) {
        bannerImage = image
        if (image == null) {
            imageView.reset()
            imageView.isVisible = false
            loadingView.isVisible = false
            return
        }
        // The spinner is shown before the load starts. The loader is given both views.
        loadingView.isVisible = true
        LoadCommunicationsBlockImage.loadImage(this, imageView, loadingView, image)
    }

    /**
     * Shows the rendition meant for this screen's width, or the first one when none is.
     */
    fun bindBannerImages(images: List<BannerImage>?) {
        // Matches against the device's full screen width in pixels, not the view's own width. At
        // 1080, ranges 0–719 and 720–open pick the second. If every range starts above 1080, none
        // matches and the first image is used. A null or empty list gives no image.
        val width = resources.displayMetrics.widthPixels
        image(
            images?.firstOrNull { width >= it.widthRange.from && (it.widthRange.to == null || width <= it.widthRange.to!!) }
                ?: images?.firstOrNull()
        )
    }

    fun backgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun bindBackgroundColor(color: Int) = backgroundColor(color)

    /**
     * The colour of the links in the text.
     */
    fun ctaColor(color: Int) {
        textView.setLinkTextColor(color)
    }

    fun contentDescription(description: CharSequence?) {
        contentDescription = description
    }

    fun setTextContent(text: CommunicationsBlock.Text?) {
        // value wins over nonSelectedValue; selectedValue is never shown here.
        val value = text?.value ?: text?.nonSelectedValue
        textView.text = value?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
        // Visibility is judged on the raw string, before the HTML is rendered.
        textView.isVisible = !value.isNullOrBlank()
    }

    fun textColor(color: Int) {
        textView.setTextColor(color)
    }

    fun bindTextColor(color: Int) = textColor(color)

    fun bindTextAlignment(alignment: Int) {
        textView.textAlignment = alignment
    }

    fun alignment(alignment: SafeAreaImageView.ImageAlignment?) {
        imageView.alignment = alignment
    }

    fun bindImageAlignment(alignment: SafeAreaImageView.ImageAlignment?) = alignment(alignment)

    /**
     * isClickable is set after the listener because setOnClickListener makes the view clickable
     * even for null. Setting it afterwards leaves a view with no listener not clickable.
     */
    fun callback(listener: View.OnClickListener?) {
        setOnClickListener(listener)
        isClickable = listener != null
    }

    fun bindClickListener(onClick: (View) -> Unit) = callback { onClick(it) }

    private companion object {
        const val TEXT_PADDING_DP = 16
    }
}
