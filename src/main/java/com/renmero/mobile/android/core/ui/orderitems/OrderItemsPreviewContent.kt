/*
 * Builds Compose previews of the order items component. There is a fixed single-group sample, and
 * a class that stacks several variants of one model in a LazyColumn. renderContent opens the
 * column and hands its LazyListScope to populateLazyColumn, which adds one lazy item per variant.
 * Each variant is a copy of the same OrderItemsUiModel with showCarousel, accordionEnabled or
 * itemsPerGroup overridden, so every other setting stays as passed in. Every OrderItems call here
 * passes null for onExpandedChange.
 */
package com.renmero.mobile.android.core.ui.orderitems

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme

// A single delivery group with a few sample items.
internal val defaultDeliveryGroupPreview: @Composable () -> Unit = {
    OrderItems(
        orderItemsUiModel = OrderItemsUiModel(
            title = "Default delivery group",
            itemsPerGroup = listOf(
                OrderItemsPerGroupUIModel(
                    groupName = "",
                    items = listOf(
                        OrderItemUiModel("Oranges", 5, ""),
                        OrderItemUiModel("Milk", 1, ""),
                        OrderItemUiModel("Ice cream", 100, "")
                    )
                )
            )
        ),
        onExpandedChange = null
    )
}

// Shows the order items in each of their display configurations.
class OrderItemsPreviewContent(
    private val orderItemsUiModel: OrderItemsUiModel,
    private val mockItems: List<OrderItemUiModel>
) {

    /**
     * Must be called from a composable context; the LazyColumn composes only the items in view, so
     * lower variants are composed as they scroll in.
     */
    @Composable
    fun renderContent() {
        LazyColumn {
            // this is the LazyColumn's LazyListScope; passing it lets the non-composable
            // populateLazyColumn add items whose content lambdas are composable.
            populateLazyColumn(orderItemsUiModel, mockItems, this)
        }
    }

    private fun populateLazyColumn(
        orderItemsUiModel: OrderItemsUiModel,
        mockItems: List<OrderItemUiModel>,
        lazyListScope: LazyListScope
    ) {
        // The model exactly as given, filling its cell and padded by the theme's content padding;
        // it is the only variant here given a modifier.
        lazyListScope.item {
            OrderItems(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(SaltTheme.spacing.contentPadding),
                orderItemsUiModel = orderItemsUiModel,
                onExpandedChange = null
            )
        }
        // Carousel turned off; the accordion flag keeps the passed-in value.
        lazyListScope.item {
            OrderItems(
                orderItemsUiModel = orderItemsUiModel.copy(showCarousel = false),
                onExpandedChange = null
            )
        }
        // Accordion turned off; the carousel flag keeps the passed-in value.
        lazyListScope.item {
            OrderItems(
                orderItemsUiModel = orderItemsUiModel.copy(accordionEnabled = false),
                onExpandedChange = null
            )
        }
        // Both carousel and accordion turned off.
        lazyListScope.item {
            OrderItems(
                orderItemsUiModel = orderItemsUiModel.copy(showCarousel = false, accordionEnabled = false),
                onExpandedChange = null
            )
        }
        // Replaces all groups with one unnamed group of the first five mock items; take(5) yields
        // fewer when mockItems is shorter, and an empty list when it is empty.
        lazyListScope.item {
            OrderItems(
                orderItemsUiModel = orderItemsUiModel.copy(
                    itemsPerGroup = listOf(
                        OrderItemsPerGroupUIModel(
                            groupName = "",
                            items = mockItems.take(5)
                        )
                    )
                ),
                onExpandedChange = null
            )
        }
        // Same single group of up to five mock items as the item above.
        lazyListScope.item {
            OrderItems(
                orderItemsUiModel = orderItemsUiModel.copy(
                    itemsPerGroup = listOf(
                        OrderItemsPerGroupUIModel(
                            groupName = "",
                            items = mockItems.take(5)
                        )
                    )
                ),
                onExpandedChange = null
            )
        }
        // Renders OrderItemsContent directly with the unchanged model, passing null positionally
        // as its second argument.
        lazyListScope.item {
            OrderItemsContent(
                data = orderItemsUiModel,
                null
            )
        }
    }
}
