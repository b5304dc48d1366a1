package com.renmero.mobile.android.lib.advertisement.util

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea
import com.renmero.mobile.android.lib.advertisement.ui.BannerEpoxyView
import javax.inject.Inject

/**
 * Loads advertising banner images into a [BannerEpoxyView], telling it when loading starts and
 * ends, and [onLoaded] once the image shows.
 */
class BannerImageLoader @Inject constructor() {

    fun load(bannerView: BannerEpoxyView, imageView: ImageView, url: String, onLoaded: () -> Unit) {
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        enqueue(bannerView, imageView, url, onLoaded) {}
    }

    /**
     * Scales the image to the view's width and keeps its safe area (rows [SafeArea.top] to
     * [SafeArea.bottom] of the image) centred in the view's height.
     */
    fun loadWithSafeArea(
        bannerView: BannerEpoxyView,
        imageView: ImageView,
        url: String,
        safeArea: SafeArea,
        onLoaded: () -> Unit,
    ) {
        enqueue(bannerView, imageView, url, onLoaded) { drawable ->
            if (drawable.intrinsicWidth > 0 && imageView.width > 0) {
                val scale = imageView.width.toFloat() / drawable.intrinsicWidth
                val safeCentre = (safeArea.top + safeArea.bottom) / 2f * scale
                val maxShift = (drawable.intrinsicHeight * scale - imageView.height).coerceAtLeast(0f)
                val shift = (safeCentre - imageView.height / 2f).coerceIn(0f, maxShift)
                imageView.scaleType = ImageView.ScaleType.MATRIX
                imageView.imageMatrix = Matrix().apply {
                    setScale(scale, scale)
                    postTranslate(0f, -shift)
                }
            }
        }
    }

    private fun enqueue(
        bannerView: BannerEpoxyView,
        imageView: ImageView,
        url: String,
        onLoaded: () -> Unit,
        place: (Drawable) -> Unit,
    ) {
        val context = imageView.context
        context.imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(url)
                .target(object : ImageViewTarget(imageView) {
                    override fun onStart(placeholder: Drawable?) {
                        super.onStart(placeholder)
                        bannerView.onBannerLoading()
                    }

                    override fun onSuccess(result: Drawable) {
                        super.onSuccess(result)
                        place(result)
                        bannerView.onBannerLoaded(true)
                        onLoaded()
                    }

                    override fun onError(error: Drawable?) {
                        super.onError(error)
                        bannerView.onBannerLoaded(false)
                    }
                })
                .build(),
        )
    }
}
