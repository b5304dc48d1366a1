/*
 * Builds the fullest Compose preview of the checkout groups list: three regular groups followed by
 * an out-of-stock group, all rendered in a LazyColumn through checkoutGroups. Each regular group
 * carries its own products, price strings, summary data and checkout data made from a letter. The
 * out-of-stock group takes only a title, products, indexes and a count. A SnapshotStateMap holds
 * one expanded flag per key, and it is passed in one call together with the groups list and a
 * single card config.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.renmero.mobile.android.core.ui.SaltPreview
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

/**
 * Suppresses the magic-number warning for the literal counts and ids below, and the function-name
 * warning for the capitalized composable name.
 */
@Suppress("MagicNumber", "FunctionName")
@SaltPreview
@Composable
internal fun CheckoutGroupComposablePreview() = SaltPreview {
    // Computed once before the list is built, so all four groups get the same card config.
    val dynamicCardConfig = groupCardConfig()

    LazyColumn {
        // Indexes 0 to 2 plus one give product ids 1 to 3.
        val products = List(3) { createProductUIModel((it + 1).toString()) }
        // Group a keeps itemsCount equal to its three models and has no slot text. Its seller
        // section has an empty name, matching isGroupedBySeller false.
        val aItem = BasketSplitGroupUI.Regular(
            title = "This is the best group in the world",
            itemsDetailed = products,
            itemsDetailedPerGroup = listOf(ProductUIModelsPerGroup(groupName = "", items = products)),
            isGroupedBySeller = false,
            itemIndexes = emptyMap(),
            itemsCount = 3,
            totalPrice = previewTotalPrice("40.00€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("40.00€"),
            slotInformation = null,
            checkoutUiData = previewCheckoutUiData("a"),
        )

        // Id 4 follows group a's 1 to 3.
        val bProducts = List(1) { createProductUIModel((it + 4).toString()) }
        // Only b sets slotInformation; a and c have none. Its itemsCount
        // of 5 is set apart from its single product model.
        val bItem = BasketSplitGroupUI.Regular(
            title = "Hello there",
            itemsDetailed = bProducts,
            itemsDetailedPerGroup = listOf(ProductUIModelsPerGroup(groupName = "", items = bProducts)),
            isGroupedBySeller = false,
            itemIndexes = emptyMap(),
            itemsCount = 5,
            totalPrice = previewTotalPrice("4.04€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("4.04€"),
            slotInformation = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            checkoutUiData = previewCheckoutUiData("b"),
        )

        // Indexes 0 to 6 shifted by 5 give ids 5 to 11.
        val cProducts = List(7) { createProductUIModel((it + 5).toString()) }
        // The eight-digit amount gives the price labels a long string to lay out.
        // itemsCount 10 sits beside seven product models.
        val cItem = BasketSplitGroupUI.Regular(
            title = "Obi-Wan Kenobi",
            itemsDetailed = cProducts,
            itemsDetailedPerGroup = listOf(ProductUIModelsPerGroup(groupName = "", items = cProducts)),
            isGroupedBySeller = false,
            itemIndexes = emptyMap(),
            itemsCount = 10,
            totalPrice = previewTotalPrice("35600077.74€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("35600077.74€"),
            slotInformation = null,
            checkoutUiData = previewCheckoutUiData("c"),
        )

        // These products come from previewProduct rather than createProductUIModel; it + 12 gives
        // ids 12 to 14, above every regular group's ids.
        val outOfStockProducts = List(3) { previewProduct((it + 12).toString()) }
        // Unlike Regular, this type takes no price, summary, slot, seller or checkout data. Its
        // itemsCount of 5 is set beside three product models.
        val outOfStockGroup = BasketSplitGroupUI.OuOfStock(
            title = "Out of stock items",
            itemsDetailed = outOfStockProducts,
            itemIndexes = emptyMap(),
            itemsCount = 5,
        )
        // The out-of-stock group is placed last, after the three regular groups.
        val groups = listOf(aItem, bItem, cItem, outOfStockGroup)
        // Besides the three letters used for checkout data, the map holds an out_of_stock entry
        // set to true, so b is the only collapsed entry.
        val expandedOrders = SnapshotStateMap<Any, Boolean>().apply {
            put("a", true)
            put("b", false)
            put("c", true)
            put("out_of_stock", true)
        }

        // All four groups and their flags go into a single call with the shared card config; the
        // expand click lambda is empty.
        checkoutGroups(
            groups = groups,
            isExpandedMap = expandedOrders,
            cardConfig = dynamicCardConfig,
            onGroupExpandClicked = {},
        )
    }
}
