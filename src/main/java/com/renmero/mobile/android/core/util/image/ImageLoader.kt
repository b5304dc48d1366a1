package com.renmero.mobile.android.core.util.image

import android.widget.ImageView
import coil.imageLoader
import coil.load
import coil.request.ImageRequest

/**
 * Loads remote images into image views through the app's Coil image loader. A new load replaces a
 * load still running for the same view.
 */
object ImageLoader {

    /**
     * A null or blank url clears the view.
     */
    fun load(url: CharSequence?, imageView: ImageView) {
        val data = url?.toString()?.takeIf { it.isNotBlank() }
        val context = imageView.context
        context.imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(data)
                .target(imageView)
                .build(),
        )
    }

    fun loadInto(url: CharSequence?, imageView: ImageView) = load(url, imageView)
}

/** Loads [url] into this view through the app's Coil image loader, with the request's [builder] options. */
fun ImageView.loadImage(url: String?, builder: ImageRequest.Builder.() -> Unit = {}) {
    load(url?.takeIf { it.isNotBlank() }, builder = builder)
}
