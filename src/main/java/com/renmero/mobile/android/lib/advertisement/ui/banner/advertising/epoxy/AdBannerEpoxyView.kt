/*
 * Shows an ad banner image inside an Epoxy list as an injected view, with separate toggles for the
 * content and the loading indicator. Epoxy drives the view through its setters. setBannerData
 * first applies the height limit, then hands the image URL, and the safe area if there is one, to
 * BannerImageLoader. The loader gets a lambda that calls whatever click callback is stored when it
 * runs, so setBannerClickCallback can come before or after setBannerData.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.lib.advertisement.R
import com.renmero.mobile.android.lib.advertisement.ui.BannerEpoxyView
import com.renmero.mobile.android.lib.advertisement.databinding.AdbannerEpoxyViewBinding
import com.renmero.mobile.android.lib.advertisement.ui.model.BannerImageData
import com.renmero.mobile.android.lib.advertisement.util.BannerImageLoader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BannerEpoxyView::class)
@ModelView
class AdBannerEpoxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_AdBannerEpoxyView(context, attrs, defStyleAttr) {

    /**
     * Injected by Hilt when the view is constructed, so it is ready before Epoxy calls any setter.
     */
    @Inject
    lateinit var bannerImageLoader: BannerImageLoader

    /**
     * Inflated and attached to this view in the constructor, so every child view exists before any
     * setter runs.
     */
    val binding: AdbannerEpoxyViewBinding =
        AdbannerEpoxyViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read only inside the loader lambdas when they run, never when they are created; null makes
     * them do nothing.
     */
    private var bannerClickCallback: (() -> Unit)? = null

    /**
     * GONE rather than INVISIBLE, so the hidden content takes no layout space.
     */
    override fun toggleView(show: Boolean) {
        binding.bannerProductsContent.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLoading(show: Boolean) {
        binding.bannerLoading.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A null listener only turns off clickability and does not remove a listener already set;
     * setOnClickListener also makes the image clickable.
     */
    fun setBannerClickListener(clickListener: View.OnClickListener?) {
        if (clickListener == null) {
            binding.bannerImage.isClickable = false
        } else {
            binding.bannerImage.setOnClickListener(clickListener)
        }
    }

    fun setBannerClickCallback(callback: (() -> Unit)?) {
        bannerClickCallback = callback
    }

    @ModelProp
    fun setBannerContentDescription(bannerContentDescription: CharSequence) {
        // An empty description, like "", falls back to the default ad string, so the image is
        // never left with a blank label.
        binding.bannerImage.contentDescription =
            bannerContentDescription.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.ad_banner_content_description)
    }

    @ModelProp
    fun setBannerData(bannerData: BannerImageData) {
        // The height limit is applied before loading starts, so the image is measured against it.
        setMaxBannerHeight(bannerData.maxHeightRes)
        if (bannerData.safeArea == null) {
            bannerImageLoader.load(this, binding.bannerImage, bannerData.imageUrl) {
                bannerClickCallback?.invoke()
            }
        } else {
            bannerImageLoader.loadWithSafeArea(
                this,
                binding.bannerImage,
                bannerData.imageUrl,
                bannerData.safeArea ?: SafeArea(0, 0)
            ) {
                bannerClickCallback?.invoke()
            }
        }
    }

    /**
     * A null value leaves the current margins as they are.
     */
    @ModelProp
    fun setMargins(margins: MarginValues?) {
        if (margins != null) {
            (binding.bannerProductsContent.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // toPixels is read by position: index 0 is start, 1 top, 2 end and 3 bottom, and
                // each entry must be an Int or the cast throws.
                margins.toPixels(resources).apply {
                    val marginStart = get(0) as Int
                    val marginTop = get(1) as Int
                    val marginEnd = get(2) as Int
                    val marginBottom = get(3) as Int

                    setMarginStart(marginStart)
                    setMarginEnd(marginEnd)
                    topMargin = marginTop
                    bottomMargin = marginBottom
                }
            }
        }
    }

    @ModelProp
    fun setMaxBannerHeight(@DimenRes heightRes: Int?) {
        // A null resource leaves the current max height unchanged.
        if (heightRes != null) {
            val layoutParams = binding.bannerImage.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            binding.bannerImage.maxHeight = context.resources.getDimensionPixelSize(heightRes)
            // Assigning the same params again makes the view request a new layout, so the new max
            // height takes effect.
            binding.bannerImage.layoutParams = layoutParams
        }
    }
}
