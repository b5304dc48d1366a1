/*
 * Loads banner images into an `ImageView` through Coil's image loader, and drives the
 * `BannerEpoxyView`'s loading and loaded callbacks from the request's target. Both public loaders
 * go through `enqueue`. `load` fits the image centred, while `loadWithSafeArea` builds a scaling
 * matrix after the image arrives, from the view's current size. `onLoaded` is called only on
 * success.
 */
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
        // Set before each request, so a view last used for a safe-area image leaves matrix mode.
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        enqueue(bannerView, imageView, url, onLoaded) {}
    }

    /**
     * Scales the image to cover the view, but no further than keeps its safe area (the centred
     * [SafeArea.width] by [SafeArea.height] pixels) whole, and centres it in the view.
     */
    fun loadWithSafeArea(
        bannerView: BannerEpoxyView,
        imageView: ImageView,
        url: String,
        safeArea: SafeArea,
        onLoaded: () -> Unit,
    ) {
        // Runs after the drawable is set; if the view is unmeasured or the drawable has no
        // intrinsic size, no matrix is applied and the current scale type stays.
        enqueue(bannerView, imageView, url, onLoaded) { drawable ->
            if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0 && imageView.width > 0 && imageView.height > 0) {
                // The larger ratio makes the image fill both sides. For a 1000 by 500 view and a
                // 2000 by 2000 image, cover is max(0.5, 0.25) = 0.5.
                val cover = maxOf(
                    imageView.width.toFloat() / drawable.intrinsicWidth,
                    imageView.height.toFloat() / drawable.intrinsicHeight,
                )
                // A side of zero or less sets no limit. With a 2000 by 1600 safe area in that view
                // this is min(0.5, 0.3125) = 0.3125.
                val keepSafeArea = minOf(
                    if (safeArea.width > 0) imageView.width.toFloat() / safeArea.width else cover,
                    if (safeArea.height > 0) imageView.height.toFloat() / safeArea.height else cover,
                )
                val scale = minOf(cover, keepSafeArea)
                imageView.scaleType = ImageView.ScaleType.MATRIX
                imageView.imageMatrix = Matrix().apply {
                    setScale(scale, scale)
                    // Centres the scaled image. Negative offsets crop it equally on both sides,
                    // e.g. scale 0.5 gives offsets 0 and -250.
                    postTranslate(
                        (imageView.width - drawable.intrinsicWidth * scale) / 2f,
                        (imageView.height - drawable.intrinsicHeight * scale) / 2f,
                    )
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
                        // Placed before the view is told it has loaded.
                        place(result)
                        bannerView.onBannerLoaded(true)
                        onLoaded()
                    }

                    override fun onError(error: Drawable?) {
                        super.onError(error)
                        // A failed load reports false and never calls `onLoaded`.
                        bannerView.onBannerLoaded(false)
                    }
                })
                .build(),
        )
    }
}
