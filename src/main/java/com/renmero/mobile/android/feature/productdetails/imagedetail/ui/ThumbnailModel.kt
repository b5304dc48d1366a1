package com.renmero.mobile.android.feature.productdetails.imagedetail.ui

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.core.util.image.ImageLoader
import com.renmero.mobile.android.feature.productdetails.R

/**
 * One thumbnail of the gallery's strip: the image shown is marked selected, and a tap shows the image at its
 * position.
 */
abstract class ThumbnailModel : EpoxyModelWithHolder<ThumbnailModel.ImageViewHolder>() {

    // Set through the update functions: the generated model's setters return the model
    var itemImageUrl: String? = null
        private set
    var position: Int = 0
        private set
    var selected: Boolean = false
        private set
    var onClick: ((Int) -> Unit)? = null
        private set

    fun updateItemImageUrl(itemImageUrl: String?) {
        this.itemImageUrl = itemImageUrl
    }

    fun updatePosition(position: Int) {
        this.position = position
    }

    fun updateSelected(selected: Boolean) {
        this.selected = selected
    }

    fun updateOnClick(onClick: ((Int) -> Unit)?) {
        this.onClick = onClick
    }

    override fun getDefaultLayout() = R.layout.item_product_details_image_thumbnail

    override fun bind(holder: ImageViewHolder) {
        ImageLoader.load(itemImageUrl, holder.image)
        holder.image.isSelected = selected
        holder.image.setOnClickListener { onClick?.invoke(position) }
    }

    class ImageViewHolder : EpoxyHolder() {
        lateinit var image: ImageView

        override fun bindView(itemView: View) {
            image = itemView.findViewById<ImageView>(R.id.thumbnail_image)!!
        }
    }
}
