/*
 * Turns a basket product into one line of an order-items list, building the image address from the
 * product's first image id through ImageUrlProvider.
 */
package com.renmero.mobile.android.feature.basket.ui.mapper

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.ui.orderitems.OrderItemUiModel
import com.renmero.mobile.android.network.ImageUrlProvider
import javax.inject.Inject

/** A basket product as a line of an order-items list: its name, quantity and first image. */
class ProductToOrderItemUiModelMapper @Inject constructor(
    private val imageUrlProvider: ImageUrlProvider,
) {

    /**
     * Only the first image id is used. A product with no image ids, or a null address, gets an
     * empty imageUrl instead of null.
     */
    fun map(product: ProductItem): OrderItemUiModel =
        OrderItemUiModel(
            title = product.description,
            quantity = product.basketInfo.itemQuantity,
            imageUrl = product.imageIds.firstOrNull()
                ?.let { imageUrlProvider.getReferenceImageUrl(it, IMAGE_SIZE) }
                .orEmpty(),
        )

    private companion object {
        // The size argument sent with every image request this mapper makes.
        const val IMAGE_SIZE = 200
    }
}
