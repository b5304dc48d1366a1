/*
 * Loads a banner image URL into a SafeAreaImageView with Glide, showing a colour placeholder while
 * the request runs. The separate loading view is hidden once the request either succeeds or fails,
 * and on failure the image view is hidden too.
 */
package com.renmero.mobile.android.lib.communicationsblock.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renmero.mobile.android.core.common.domain.model.bannerimage.BannerImage
import com.renmero.mobile.android.core.common.ui.widget.SafeAreaImageView
import com.renmero.mobile.android.lib.communicationsblock.R

internal object LoadCommunicationsBlockImage {
    fun loadImage(view: View, imageView: SafeAreaImageView, loadingView: View, bannerImage: BannerImage) {
        imageView.reset()
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide.with(view)
            .load(bannerImage.url)
            .placeholder(R.color.communications_block_image_background)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    loadingView.isVisible = false
                    // Nothing in loadImage sets imageView visible, so after a failure it stays
                    // hidden until other code changes it.
                    imageView.isVisible = false
                    // Returning false lets Glide go on with its default failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    loadingView.isVisible = false
                    // Returning false lets Glide set the drawable into imageView as usual.
                    return false
                }
            })
            .into(imageView)
    }
}
