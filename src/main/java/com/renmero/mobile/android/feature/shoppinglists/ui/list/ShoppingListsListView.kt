/*
 * Card view for one shopping list in the Epoxy grid. It inflates its layout into itself, and Epoxy
 * sets its texts, flags, images and click callbacks through the annotated setters. It also stores
 * an optional page impression for code that reads pageImpression. Because Epoxy may reuse a view
 * for another list, each setter overwrites everything a previous bind left behind.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.TextProp
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.util.image.loadImage
import com.renmero.mobile.android.feature.shoppinglists.databinding.ShoppingListsListBinding
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent.PageComponent

@ModelView
internal class ShoppingListsListView(context: Context) : FrameLayout(context) {
    private val binding = ShoppingListsListBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /** The impression this list makes when it is seen. */
    var pageImpression: PageComponent? = null
        private set

    /**
     * Only stores the value and changes nothing on screen.
     */
    @ModelProp
    fun setPageImpression(impression: PageComponent?) {
        this.pageImpression = impression
    }

    @TextProp
    fun setNameText(name: CharSequence) {
        binding.name.text = name
    }

    @TextProp
    fun setItemsText(items: CharSequence) {
        binding.items.text = items
    }

    @TextProp
    fun setOffersText(offers: CharSequence) {
        binding.offers.text = offers
    }

    @TextProp
    fun setTotalText(total: CharSequence) {
        binding.total.text = total
    }

    /**
     * The second separator and the offers text are shown or hidden together, so no separator is
     * left without offers beside it.
     */
    @ModelProp
    fun setOffersVisible(offersVisible: Boolean) {
        binding.separator2.isVisible = offersVisible
        binding.offers.isVisible = offersVisible
    }

    /**
     * There are five image slots. Example: with 3 URLs, slots 1–3 load images and slots 4–5 become
     * invisible. With 7 URLs, only the first five are used.
     */
    @ModelProp
    fun setProductImages(productImageUrls: List<CharSequence>) {
        val images = listOf(
            binding.productImage1,
            binding.productImage2,
            binding.productImage3,
            binding.productImage4,
            binding.productImage5,
        )

        // Slots without an image keep their space but show nothing
        for (i in productImageUrls.size until images.size) {
            images[i].visibility = View.INVISIBLE
        }

        productImageUrls.take(images.size).forEachIndexed { position, url ->
            images[position].visibility = View.VISIBLE
            images[position].loadImage(url.toString()) {
                // The same placeholder drawable is used both while loading and when loading fails.
                placeholder(R.drawable.product_image_placeholder)
                error(R.drawable.product_image_placeholder)
            }
        }
    }

    @CallbackProp
    fun setOnCardClickListener(listener: (() -> Unit)?) {
        // The card uses setOnButtonClickListener, while the more and search buttons use the plain
        // setOnClickListener. In every case a null listener makes the tap do nothing.
        binding.cardButton.setOnButtonClickListener { listener?.invoke() }
    }

    @CallbackProp
    fun setOnMoreClickListener(listener: (() -> Unit)?) {
        binding.moreButton.setOnClickListener { listener?.invoke() }
    }

    @CallbackProp
    fun setOnSearchClickListener(listener: (() -> Unit)?) {
        binding.searchButton.setOnClickListener { listener?.invoke() }
    }

    @CallbackProp
    fun setOnViewClickListener(listener: (() -> Unit)?) {
        binding.viewButton.setOnButtonClickListener { listener?.invoke() }
    }
}
