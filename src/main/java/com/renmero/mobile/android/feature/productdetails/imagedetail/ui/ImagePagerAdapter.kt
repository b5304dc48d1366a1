/*
 * A RecyclerView adapter, used here by `ViewPager2`, with one page per image reference. Each bind
 * builds a URL sized by a dimension resource through `ImageUrlProvider` and loads it into the
 * page's `ImageView`. When a click callback is supplied, tapping an image sends a
 * `ProductImageRequest` with the page position, the product reference and the full reference list.
 */
package com.renmero.mobile.android.feature.productdetails.imagedetail.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.util.image.ImageLoader
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.network.ImageUrlProvider

class ImagePagerAdapter(
    private val imageUrlProvider: ImageUrlProvider,
    private var retailerProductId: RetailerProductReference,
    private val imageReferences: List<ImageReference>,
    private val onImageClick: ((ProductImageRequest) -> Unit)? = null
) : RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_product_details_image, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Despite the variable name, this reads the full-image size dimension, not the thumbnail
        // one.
        val thumbnailSize = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.product_details_image_detail_image_size)

        // The request carries the whole reference list plus the index, so a receiver can reopen
        // the same set at this image.
        val imageRequest = ProductImageRequest(position, retailerProductId, imageReferences)

        imageUrlProvider.getImageUrl(imageReferences[position].id, thumbnailSize)
            .let { url -> ImageLoader.load(url, holder.imageView) }

        // A click listener is attached only when a callback was given; otherwise images are not
        // clickable through this adapter.
        onImageClick?.let { click -> holder.imageView.setOnClickListener { notifyImageClick(click, imageRequest, it) } }
    }

    override fun getItemCount() = imageReferences.size

    private fun notifyImageClick(click: (ProductImageRequest) -> Unit, imageRequest: ProductImageRequest, imageView: View) = click(imageRequest)

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // `!!` makes a missing `image` view in the item layout fail when the holder is created.
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.image)!!
    }
}
