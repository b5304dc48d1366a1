/*
 * Applies offsets only to the alternatives carousel model in an Epoxy controller adapter; every
 * other item keeps its default offsets. The carousel is widened with negative left and right
 * offsets, and its top offset is always productItemSpacing. The bottom offset is
 * productItemSpacing when the resolver classes the next model as a product or product list, and
 * itemSpacing otherwise.
 */
package com.renmero.mobile.android.lib.product.ui.epoxy

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import java.util.concurrent.CancellationException

class AlternativesCarouselPaddingsDecoration(
    private val negativePaddingLeft: Int,
    private val negativePaddingRight: Int,
    private val itemSpacing: Int,
    private val productItemSpacing: Int,
    private val modelTypeResolver: IModelTypeResolver,
) : RecyclerView.ItemDecoration() {

    @Suppress("ReturnCount")
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val adapter = parent.adapter
        if (adapter !is EpoxyControllerAdapter) return
        val currentItem = adapter.getModelAtPosition(position)
        if (currentItem !is AlternativeProductsCarouselModel_) return

        // The carousel may be the last item, so there may be no next model
        val nextItem: EpoxyModel<*>? = try {
            adapter.getModelAtPosition(position + 1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
        // For example, with productItemSpacing 16 and itemSpacing 8, a following product model
        // gives a bottom offset of 16 and a following banner gives 8.
        val spacing: Int = if (modelTypeResolver.isProductModel(nextItem) || modelTypeResolver.isProductListModel(nextItem)) {
            productItemSpacing
        } else {
            itemSpacing
        }
        // The side values are negated, so a padding of 12 yields -12 and widens the item by 12 on
        // that side.
        outRect.set(
            /* left = */ -negativePaddingLeft,
            /* top = */ productItemSpacing,
            /* right = */ -negativePaddingRight,
            /* bottom = */ spacing,
        )
    }
}
