/*
 * Builds a Compose preview of checkout groups whose products are split into named seller sections,
 * laid out in a LazyColumn padded by 8 dp. Group a has two seller sections, while b and c have one
 * each, and an out-of-stock group ends the list. Expanded flags are kept in a SnapshotStateMap.
 * The groups, the flags and one card config are then passed together to checkoutGroups.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.renmero.mobile.android.core.ui.SaltPreview
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

/**
 * Preview where regular groups split their products by seller name and every group is built with
 * isGroupedBySeller = true.
 */
@Suppress("MagicNumber", "FunctionName")
@SaltPreview
@Composable
internal fun CheckoutGroupComposablePreviewMultipleSellers() = SaltPreview {
    // Created once and shared by every group passed to checkoutGroups below.
    val dynamicCardConfig = groupCardConfig()

    // The 8 dp padding is set on the LazyColumn itself; the other two checkout group previews pass
    // no modifier.
    LazyColumn(modifier = Modifier.padding(8.dp)) {
        // Here the index is used unshifted, so the ids are 0 to 2; the extra Seller Two model
        // created below takes id 3.
        val products = List(3) { createProductUIModel(it.toString()) }
        // The two seller groups hold four product models in all, while itemsCount stays at
        // 3.
        val aItem = BasketSplitGroupUI.Regular(
            title = "This is the best group in the world",
            itemsDetailed = products,
            itemsDetailedPerGroup = listOf(
                ProductUIModelsPerGroup(groupName = "Seller One", items = products),
                ProductUIModelsPerGroup(groupName = "Seller Two", items = listOf(createProductUIModel("3"))),
            ),
            isGroupedBySeller = true,
            itemIndexes = emptyMap(),
            itemsCount = 3,
            totalPrice = previewTotalPrice("40.00€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("40.00€"),
            slotInformation = null,
            checkoutUiData = previewCheckoutUiData("a"),
        )

        // One model with id 4, following group a's ids 0 to 3.
        val bProducts = List(1) { createProductUIModel((it + 4).toString()) }
        // Group b's single product sits in one section named Seller Three. It is also the only
        // group here with a slot text.
        val bItem = BasketSplitGroupUI.Regular(
            title = "Hello there",
            itemsDetailed = bProducts,
            itemsDetailedPerGroup = listOf(ProductUIModelsPerGroup(groupName = "Seller Three", items = bProducts)),
            isGroupedBySeller = true,
            itemIndexes = emptyMap(),
            itemsCount = 5,
            totalPrice = previewTotalPrice("4.04€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("4.04€"),
            slotInformation = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            checkoutUiData = previewCheckoutUiData("b"),
        )

        // c has four product models, all under Seller Four.
        val cProducts = List(4) { createProductUIModel((it + 5).toString()) }
        // it + 5 over four indexes gives ids 5 to 8. The itemsCount of 10 is set apart from those
        // four models.
        val cItem = BasketSplitGroupUI.Regular(
            title = "Obi-Wan Kenobi",
            itemsDetailed = cProducts,
            itemsDetailedPerGroup = listOf(
                ProductUIModelsPerGroup(groupName = "Seller Four", items = cProducts),
            ),
            isGroupedBySeller = true,
            itemIndexes = emptyMap(),
            itemsCount = 10,
            totalPrice = previewTotalPrice("35600077.74€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("35600077.74€"),
            slotInformation = null,
            checkoutUiData = previewCheckoutUiData("c"),
        )

        // Ids 12 to 14 come from previewProduct, not from createProductUIModel.
        val outOfStockProducts = List(3) { previewProduct((it + 12).toString()) }
        // The out-of-stock type takes only a title, products, indexes and a count, so it has no
        // seller sections to set. Its itemsCount of 5 sits beside three models.
        val outOfStockGroup = BasketSplitGroupUI.OuOfStock(
            title = "Out of stock items",
            itemsDetailed = outOfStockProducts,
            itemIndexes = emptyMap(),
            itemsCount = 5,
        )
        // The out-of-stock group is last, after the three seller-grouped regular groups.
        val groups = listOf(aItem, bItem, cItem, outOfStockGroup)
        // Every group is grouped by seller; this map marks b collapsed. Both the
        // groups and the map are handed to checkoutGroups.
        val expandedOrders = SnapshotStateMap<Any, Boolean>().apply {
            // These letter keys match the ones given to previewCheckoutUiData; the out_of_stock
            // key has no checkout data counterpart.
            put("a", true)
            put("b", false)
            put("c", true)
            put("out_of_stock", true)
        }

        // The expand click lambda is empty, and nothing in this preview changes expandedOrders
        // after the four puts.
        checkoutGroups(
            groups = groups,
            isExpandedMap = expandedOrders,
            cardConfig = dynamicCardConfig,
            onGroupExpandClicked = {},
        )
    }
}
