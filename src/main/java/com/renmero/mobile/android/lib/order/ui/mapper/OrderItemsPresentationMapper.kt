package com.renmero.mobile.android.lib.order.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.ui.orderitems.OrderItemUiModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsPerGroupUIModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.core.basket.domain.model.OrderItem
import javax.inject.Inject

/** The products a slot is booked for as the order-items list: a title with their count, then each line. */
class OrderItemsPresentationMapper @Inject constructor(
    private val resources: Resources,
    private val imageUrlProvider: ImageUrlProvider,
) {
    fun map(groupName: String, items: List<OrderItem>): OrderItemsUiModel {
        val count = items.sumOf { it.basketInfo.itemQuantity }
        return OrderItemsUiModel(
            title = resources.getQuantityString(R.plurals.slot_order_items_title, count, count),
            itemsPerGroup = listOf(
                OrderItemsPerGroupUIModel(
                    groupName = groupName,
                    items = items.map { item ->
                        OrderItemUiModel(
                            title = item.description,
                            quantity = item.basketInfo.itemQuantity,
                            imageUrl = item.imageIds.firstOrNull()?.let { imageUrlProvider.getReferenceImageUrl(it, IMAGE_SIZE) }.orEmpty(),
                        )
                    },
                ),
            ),
        )
    }

    private companion object {
        const val IMAGE_SIZE = 200
    }
}
