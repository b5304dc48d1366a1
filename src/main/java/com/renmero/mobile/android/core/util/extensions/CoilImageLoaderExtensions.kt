/*
 * Loads images into an ImageView through a Coil ImageLoader. loadImage lets Coil put the result on
 * the view itself. The two scaled variants instead pass a custom Target whose onSuccess resizes
 * the bitmap to the view's current size with scaleBitmapToView. One of them then wraps the bitmap
 * in a tiling BitmapDrawable. The start and error callbacks do nothing, so on failure the view
 * keeps whatever it showed before.
 */
package com.renmero.mobile.android.core.util.extensions

import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.request.ImageRequest
import coil.target.Target

private fun ImageView.createRepeatedDrawable(bitmap: Bitmap): BitmapDrawable =
    BitmapDrawable(resources, bitmap).apply {
        // REPEAT on both axes tiles the bitmap across the drawable's bounds instead of stretching
        // it.
        setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

suspend fun ImageView.loadImage(data: Any?, imageLoader: coil.ImageLoader) {
    imageLoader.execute(
        ImageRequest.Builder(context)
            .data(data)
            .target(this@loadImage)
            .build(),
    )
}

/**
 * Loads the image and scales it to fit the view's smaller dimension, keeping its aspect ratio.
 */
suspend fun loadScaledImage(imageView: ImageView, imageUrl: String, imageLoader: coil.ImageLoader) {
    imageLoader.execute(
        ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) = Unit

                override fun onError(error: Drawable?) = Unit

                override fun onSuccess(result: Drawable) {
                    // The cast throws ClassCastException if Coil delivers a drawable that is not a
                    // BitmapDrawable.
                    val bitmap = (result as BitmapDrawable).bitmap
                    val finalBitmap = imageView.scaleBitmapToView(bitmap)
                    imageView.setImageBitmap(finalBitmap)
                }

            })
            .build()
    )
}

/**
 * Loads the image, scales it like [loadScaledImage] and shows it as a repeating tile.
 */
suspend fun loadScaledRepeatedImage(imageView: ImageView, imageUrl: String, imageLoader: coil.ImageLoader) {
    imageLoader.execute(
        ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) = Unit

                override fun onError(error: Drawable?) = Unit

                override fun onSuccess(result: Drawable) {
                    val bitmap = (result as BitmapDrawable).bitmap
                    val finalBitmap = imageView.scaleBitmapToView(bitmap)
                    val finalDrawable = imageView.createRepeatedDrawable(finalBitmap)
                    imageView.setImageDrawable(finalDrawable)
                }

            })
            .build()
    )
}

/**
 * Reads the view's current width and height, so the result depends on the view having been laid
 * out.
 */
private fun ImageView.scaleBitmapToView(bitmap: Bitmap): Bitmap {
    val scale = when {
        // Scales by the view's smaller side. In a 200x100 view, a 400x400 bitmap gets scale 100 /
        // 400 = 0.25 and becomes 100x100.
        height < width -> height.toFloat() / bitmap.height
        else -> width.toFloat() / bitmap.width
    }
    // Both sides use the same scale, so the aspect ratio is kept, and toInt drops any fraction of
    // a pixel.
    val height = (bitmap.height * scale).toInt()
    val width = (bitmap.width * scale).toInt()
    return Bitmap.createScaledBitmap(bitmap, width, height, false)
}
