/*
 * Renders a responsive advertising banner from a ResponsiveBanner inside an Epoxy list, adapting
 * height, call-to-action, text, roundel and images to the current window size class. Epoxy sets
 * responsiveBanner, and bind() must run after that because it reads the lateinit property. bind()
 * reads the window type once, then sets visibilities and content, starts the image loads in the
 * background, and finally rewires ConstraintLayout constraints from the visibilities it just set.
 * loadJob and callback are shared between binds, so a rebind cancels the previous load, and the
 * registered callback runs on the main scope once all four images have finished. The default
 * background and text colours captured at construction are restored whenever a banner leaves them
 * unset.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.epoxy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import coil.ImageLoader
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.common.ui.WindowSizeProvider
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.util.ColorUtils
import com.renmero.mobile.android.core.util.applyTextStyle
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesScope
import com.renmero.mobile.android.core.util.extensions.loadImage
import com.renmero.mobile.android.core.util.extensions.loadScaledImage
import com.renmero.mobile.android.core.util.extensions.loadScaledRepeatedImage
import com.renmero.mobile.android.lib.advertisement.R
import com.renmero.mobile.android.lib.advertisement.databinding.BannerxViewBinding
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner.PrimaryBackgroundImageAlignment
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner.SecondaryBackgroundImageAlignment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(ConstraintLayout::class)
@ModelView
class BannerXView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Hilt_BannerXView(context, attrs, defStyleAttr) {

    /**
     * Supplies backgroundScope, where the image loads run, and mainScope, whose context (without
     * its Job) finishes each load on the UI side.
     */
    @Inject
    lateinit var appCoroutinesScope: AppCoroutinesScope

    /**
     * The Coil loader passed to every image-loading extension below.
     */
    @Inject
    @Named
    lateinit var imageLoader: ImageLoader

    /**
     * Lazy, so the provider is created on the first bind rather than during construction.
     */
    private val windowSizeProvider: WindowSizeProvider by lazy { WindowSizeProvider(context) }

    /**
     * Property initialisers run in declaration order, so binding exists before defaultBackground
     * and defaultTextColors read from it; attaching to this makes the layout's views children of
     * this view.
     */
    val binding: BannerxViewBinding = BannerxViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Captures the layout's own background once. applyBackgroundColor builds a fresh drawable from
     * it when a banner has no colour, so a reused view drops the previous banner's colour; this is
     * null when the root has no background.
     */
    private val defaultBackground = binding.bannerxRoot.background?.constantState

    /**
     * The layout's text colour state list, restored by setText when the banner text has no colour.
     */
    private val defaultTextColors = binding.bannerxText.textColors

    /**
     * The one in-flight image load; each loadImages call cancels it and replaces it.
     */
    private var loadJob: Job? = null

    /**
     * Invoked on the main scope after all four image loads complete, once per finished load.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Epoxy generates the model setter from this; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    @set:ModelProp
    lateinit var responsiveBanner: ResponsiveBanner

    /**
     * Order matters: the update*Layout steps read view visibilities set by setVisibilities,
     * setCTAButton, setText and setRoundel. updateTextLayout also reads the secondary hero, hero,
     * roundel and CTA visibilities, so it must stay last.
     */
    fun bind() {
        setContentDescription(responsiveBanner.altText)

        // Read once so every step below agrees on one window type.
        val windowType = windowSizeProvider.getWindowSize().windowType

        setBannerHeight(windowType)

        applyBackgroundColor()

        setVisibilities(windowType)

        setCTAButton(windowType)

        setText(windowType)

        setRoundel(windowType)

        // Returns at once; the layout steps below run while the images are still loading.
        loadImages(windowType)

        applyPrimaryScaleType()

        updateHeroMargin()

        updateSecondaryHeroLayout()

        updateSecondaryBackgroundLayout()

        updateTextLayout()
    }

    /**
     * Routes the description to the content view rather than to this outer view.
     */
    override fun setContentDescription(altText: CharSequence) {
        binding.bannerxContent.contentDescription = altText
    }

    /**
     * The listener is attached to the root child view, not to this view.
     */
    fun setClickListener(clickListener: OnClickListener?) {
        binding.bannerxRoot.setOnClickListener(clickListener)
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * A non-null colour string is converted by ColorUtils.toColorInt; otherwise the captured
     * default drawable is recreated.
     */
    private fun applyBackgroundColor() {
        responsiveBanner.backgroundColor?.let { backgroundColor ->
            binding.bannerxRoot.setBackgroundColor(ColorUtils.toColorInt(backgroundColor))
        } ?: run { binding.bannerxRoot.background = defaultBackground?.newDrawable(resources) }
    }

    private fun loadImages(windowType: WindowType) {
        showLoading()

        // Without this cancel, a reused view could still receive the previous banner's images and
        // callback after rebinding.
        loadJob?.cancel()
        // The four loads run concurrently. If any of them throws, awaitAll rethrows, the block
        // after it does not run, and the spinner stays visible.
        loadJob = appCoroutinesScope.backgroundScope.launch {
            awaitAll(
                async { loadHeroImage() },
                async { loadSecondaryHeroImage() },
                async { loadSecondaryBackgroundImage(windowType) },
                async { loadPrimaryBackgroundImage() },
            )

            // Without the scope's own Job, this block stays a child of loadJob, so a newer bind's
            // cancel also stops it before it hides the spinner or calls back.
            withContext(appCoroutinesScope.mainScope.coroutineContext.minusKey(Job)) {
                // Runs only after every image load has returned.
                hideLoading()

                callback?.invoke()
            }
        }
    }

    private fun showLoading() {
        binding.bannerxLoading.visibility = VISIBLE
    }

    private fun hideLoading() {
        binding.bannerxLoading.visibility = GONE
    }

    private fun setBannerHeight(windowType: WindowType) {
        val root = binding.bannerxContent
        // Reassigning layoutParams rather than only mutating them makes the view request a new
        // layout.
        root.layoutParams = root.layoutParams.apply {
            height = getBannerHeight(windowType)
        }
    }

    /**
     * The CTA is hidden on COMPACT, and on MEDIUM when a roundel is shown. Otherwise it is visible
     * only when callToAction has text; for example, EXPANDED with a null callToAction gives GONE.
     */
    private fun setCTAButton(windowType: WindowType) {
        val hasRoundel = hasRoundel()
        val isCompact = windowType == WindowType.COMPACT
        val isMediumWithRoundel = (windowType == WindowType.MEDIUM && hasRoundel)
        if (isCompact || isMediumWithRoundel) {
            binding.bannerxCta.visibility = GONE
        } else {
            with(responsiveBanner.callToAction) {
                binding.bannerxCta.visibility = if (this?.text == null) GONE else VISIBLE
                this?.text?.let {
                    binding.bannerxCta.text = it
                }
                this?.accessibilityText?.let {
                    binding.bannerxCta.altText = it
                }
            }
        }
    }

    /**
     * Besides the roundel, this also sets the banner text's maxLines (2 on COMPACT, 3 otherwise).
     * Roundel text is written only when non-null, and the roundel is hidden in that case.
     */
    private fun setRoundel(windowType: WindowType) {
        val hasRoundel = hasRoundel()
        binding.bannerxRoundel.visibility = if (hasRoundel) VISIBLE else GONE
        responsiveBanner.roundel?.text?.let {
            binding.bannerxRoundel.text = it
        }
        binding.bannerxRoundel.applyTextStyle(getRoundelStyle(windowType))
        binding.bannerxText.maxLines = getTextMaxLines(windowType)
        binding.bannerxRoundel.apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                height = getRoundelHeight(windowType)
            }
        }
        binding.bannerxRoundel.minWidth = getRoundelMinWidth(windowType)
        binding.bannerxRoundel.maxWidth = getRoundelMaxWidth(windowType)
    }

    /**
     * Text shows on EXPANDED only without a roundel, and always on IMMENSE, provided the banner
     * has text. For example, MEDIUM hides it even when text is present.
     */
    private fun setText(windowType: WindowType) {
        val hasRoundel = hasRoundel()
        val shouldShowText = (windowType == WindowType.EXPANDED && !hasRoundel) || (
            windowType == WindowType.IMMENSE
            )
        binding.bannerxText.visibility = if (shouldShowText && responsiveBanner.text != null) VISIBLE else GONE
        if (shouldShowText) {
            responsiveBanner.text?.let { text ->
                binding.bannerxText.run {
                    setText(text.text)
                    text.color?.let { setTextColor(ColorUtils.toColorInt(it)) } ?: setTextColor(defaultTextColors)
                }
            }
        }
    }

    /**
     * A roundel object with null text counts as no roundel everywhere in this view.
     */
    private fun hasRoundel(): Boolean = responsiveBanner.roundel?.text != null

    /**
     * Each image view is visible exactly when its URL is non-null. The secondary background uses
     * getSecondaryImageUrl, so its visibility and its load follow the same rule.
     */
    private fun setVisibilities(windowType: WindowType) {
        binding.bannerxBackgroundImage.visibility =
            if (responsiveBanner.primaryBackgroundImage?.url == null) GONE else VISIBLE
        binding.bannerxHeroImage.visibility =
            if (responsiveBanner.heroImage?.url == null) GONE else VISIBLE
        binding.bannerxSecondaryHeroImage.visibility =
            if (responsiveBanner.secondaryHeroImage?.url == null) GONE else VISIBLE
        binding.bannerxSecondaryBackgroundImage.visibility =
            if (getSecondaryImageUrl(windowType) == null) GONE else VISIBLE
    }

    /**
     * COMPACT and MEDIUM have their own heights; every other window type shares the third.
     */
    private fun getBannerHeight(windowType: WindowType): Int = when (windowType) {
        WindowType.COMPACT -> {
            resources.getDimensionPixelSize(R.dimen.a)
        }

        WindowType.MEDIUM -> {
            resources.getDimensionPixelSize(R.dimen.c)
        }

        else -> {
            resources.getDimensionPixelSize(R.dimen.b)
        }
    }

    private fun getRoundelHeight(windowType: WindowType): Int = when (windowType) {
        WindowType.COMPACT -> {
            resources.getDimensionPixelSize(R.dimen.d)
        }

        WindowType.MEDIUM -> {
            resources.getDimensionPixelSize(R.dimen.f)
        }

        else -> {
            resources.getDimensionPixelSize(R.dimen.e)
        }
    }

    private fun getRoundelMaxWidth(windowType: WindowType): Int = when (windowType) {
        WindowType.COMPACT -> {
            resources.getDimensionPixelSize(R.dimen.g)
        }

        else -> {
            resources.getDimensionPixelSize(R.dimen.h)
        }
    }

    private fun getRoundelMinWidth(windowType: WindowType): Int = when (windowType) {
        WindowType.COMPACT -> {
            resources.getDimensionPixelSize(R.dimen.i)
        }

        else -> {
            resources.getDimensionPixelSize(R.dimen.j)
        }
    }

    /**
     * Fewer lines on COMPACT, where the banner is shortest.
     */
    private fun getTextMaxLines(windowType: WindowType): Int = when (windowType) {
        WindowType.COMPACT -> 2
        else -> 3
    }

    private fun getRoundelStyle(windowType: WindowType): Int = when (windowType) {
        WindowType.COMPACT -> R.style.b
        else -> R.style.a
    }

    // Compact banners showing both a roundel and a secondary hero image leave out the secondary background
    private fun getSecondaryImageUrl(windowType: WindowType): String? {
        val hasRoundel = hasRoundel()
        val hasHeroImage = responsiveBanner.secondaryHeroImage?.url != null

        // Example: COMPACT with roundel text and a secondary hero URL returns null, so the view is
        // GONE and nothing loads. The same banner on MEDIUM returns the secondary background URL.
        if (hasRoundel && hasHeroImage && windowType == WindowType.COMPACT) {
            return null
        }

        return responsiveBanner.secondaryBackgroundImage?.url
    }

    /**
     * The scale type is set synchronously, before the background image arrives from
     * loadPrimaryBackgroundImage.
     */
    private fun applyPrimaryScaleType() {
        when (responsiveBanner.primaryBackgroundImageAlignment) {
            PrimaryBackgroundImageAlignment.LEFT -> {
                binding.bannerxBackgroundImage.scaleType = ImageView.ScaleType.FIT_START
            }

            PrimaryBackgroundImageAlignment.RIGHT -> {
                binding.bannerxBackgroundImage.scaleType = ImageView.ScaleType.FIT_END
            }

            PrimaryBackgroundImageAlignment.REPEATING -> {
                binding.bannerxBackgroundImage.scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    }

    /**
     * Does nothing when there is no URL; the view was already made GONE by setVisibilities.
     */
    private suspend fun loadHeroImage() {
        responsiveBanner.heroImage?.url?.let { imageUrl ->
            binding.bannerxHeroImage.loadImage(imageUrl, imageLoader)
        }
    }

    private suspend fun loadSecondaryHeroImage() {
        responsiveBanner.secondaryHeroImage?.url?.let { imageUrl ->
            binding.bannerxSecondaryHeroImage.loadImage(imageUrl, imageLoader)
        }
    }

    /**
     * LEFT and RIGHT share the scaled loader; REPEATING uses the repeated loader, matching the
     * FIT_XY set in applyPrimaryScaleType.
     */
    private suspend fun loadPrimaryBackgroundImage() {
        responsiveBanner.primaryBackgroundImage?.url?.let { imageUrl ->
            when (responsiveBanner.primaryBackgroundImageAlignment) {
                PrimaryBackgroundImageAlignment.LEFT,
                PrimaryBackgroundImageAlignment.RIGHT,
                -> {
                    loadScaledImage(binding.bannerxBackgroundImage, imageUrl, imageLoader)
                }

                PrimaryBackgroundImageAlignment.REPEATING -> {
                    loadScaledRepeatedImage(binding.bannerxBackgroundImage, imageUrl, imageLoader)
                }
            }
        }
    }

    /**
     * Uses the same URL rule as setVisibilities, so a hidden secondary background is never loaded.
     */
    private suspend fun loadSecondaryBackgroundImage(windowType: WindowType) {
        getSecondaryImageUrl(windowType)?.let { imageUrl ->
            binding.bannerxSecondaryBackgroundImage.loadImage(imageUrl, imageLoader)
        }
    }

    // The hero image only gets a start margin while the roundel is shown
    private fun updateHeroMargin() {
        // Depends on setRoundel having already set the roundel's visibility in this bind.
        binding.bannerxHeroImage.apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                marginStart =
                    if (binding.bannerxRoundel.visibility == VISIBLE) this@BannerXView.resources.getDimensionPixelSize(R.dimen.s) else 0
            }
        }
    }

    private fun updateSecondaryHeroLayout() {
        with(binding.bannerxSecondaryHeroImage) {
            // Both start constraints are cleared first so that only one applies. The image then
            // sits after the hero if it is visible, else after the roundel, else at the root's
            // start.
            layoutParams = (layoutParams as LayoutParams).apply {
                startToStart = LayoutParams.UNSET
                startToEnd = LayoutParams.UNSET
                if (binding.bannerxHeroImage.visibility == VISIBLE) {
                    startToEnd = binding.bannerxHeroImage.id
                } else if (binding.bannerxRoundel.visibility == VISIBLE) {
                    startToEnd = binding.bannerxRoundel.id
                } else {
                    startToStart = binding.bannerxRoot.id
                }
            }
        }
    }

    private fun updateSecondaryBackgroundLayout() {
        with(binding.bannerxSecondaryBackgroundImage) {
            layoutParams = (layoutParams as LayoutParams).apply {
                // RIGHT pins the image to the root's end and clears both start constraints. LEFT
                // clears endToEnd and places the image after the first visible view among
                // secondary hero, hero and roundel, falling back to the root's start.
                when (responsiveBanner.secondaryBackgroundImageAlignment) {
                    SecondaryBackgroundImageAlignment.RIGHT -> {
                        endToEnd = binding.bannerxRoot.id
                        startToEnd = LayoutParams.UNSET
                        startToStart = LayoutParams.UNSET
                    }

                    SecondaryBackgroundImageAlignment.LEFT -> {
                        endToEnd = LayoutParams.UNSET
                        startToStart = LayoutParams.UNSET
                        startToEnd = LayoutParams.UNSET
                        if (binding.bannerxSecondaryHeroImage.visibility == VISIBLE) {
                            startToEnd = binding.bannerxSecondaryHeroImage.id
                        } else if (binding.bannerxHeroImage.visibility == VISIBLE) {
                            startToEnd = binding.bannerxHeroImage.id
                        } else if (binding.bannerxRoundel.visibility == VISIBLE) {
                            startToEnd = binding.bannerxRoundel.id
                        } else {
                            startToStart = binding.bannerxRoot.id
                        }
                    }
                }
            }
        }
    }

    /**
     * The start edge follows a left-aligned visible secondary background, else the nearest visible
     * element to the left; the end edge likewise uses a right-aligned secondary background, then
     * the CTA, then the root. Example: a visible RIGHT-aligned secondary background with a visible
     * CTA puts the text's end at the secondary background, not at the CTA.
     */
    private fun updateTextLayout() {
        val shouldAlignToStart = responsiveBanner.secondaryBackgroundImageAlignment == SecondaryBackgroundImageAlignment.LEFT
        val shouldAlignToEnd = responsiveBanner.secondaryBackgroundImageAlignment == SecondaryBackgroundImageAlignment.RIGHT
        val hasSecondaryBackgroundImage = binding.bannerxSecondaryBackgroundImage.visibility == VISIBLE

        with(binding.bannerxText) {
            layoutParams = (layoutParams as LayoutParams).apply {
                startToStart = LayoutParams.UNSET
                startToEnd = LayoutParams.UNSET
                if (hasSecondaryBackgroundImage && shouldAlignToStart) {
                    startToEnd = binding.bannerxSecondaryBackgroundImage.id
                } else if (binding.bannerxSecondaryHeroImage.visibility == VISIBLE) {
                    startToEnd = binding.bannerxSecondaryHeroImage.id
                } else if (binding.bannerxHeroImage.visibility == VISIBLE) {
                    startToEnd = binding.bannerxHeroImage.id
                } else if (binding.bannerxRoundel.visibility == VISIBLE) {
                    startToEnd = binding.bannerxRoundel.id
                } else {
                    startToStart = binding.bannerxRoot.id
                }

                // Cleared before reassigning so that a constraint set by a previous bind cannot
                // survive alongside the new one.
                endToStart = LayoutParams.UNSET
                endToEnd = LayoutParams.UNSET
                if (hasSecondaryBackgroundImage && shouldAlignToEnd) {
                    endToStart = binding.bannerxSecondaryBackgroundImage.id
                } else if (binding.bannerxCta.visibility == VISIBLE) {
                    endToStart = binding.bannerxCta.id
                } else {
                    endToEnd = binding.bannerxRoot.id
                }
            }
        }
    }
}
