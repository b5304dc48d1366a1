/*
 * Builds a preview list of checkout group cards. renderContent creates one card config and hands
 * it to a padded LazyColumn, and addGroups fills that column with hand-made data. The data is
 * three Regular groups followed by one out-of-stock group, plus a state map of Boolean flags keyed
 * by group id. All of it goes to checkoutGroups in one call with two item columns. Every value is
 * fixed in the code; nothing is read from outside.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.utils.DynamicCardConfig
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

object CheckoutGroupPreview13 {

    @Composable
    fun renderContent() {
        // The config is created once in the composable body and captured by the content lambda, so
        // all four group cards receive the same config.
        val groupCardConfig = groupCardConfig()
        // The 8dp padding wraps the whole column, not each card.
        LazyColumn(
            modifier = Modifier.padding(8.dp),
            content = { addGroups(groupCardConfig) }
        )
    }

    /**
     * Declared on LazyListScope so it runs inside the LazyColumn content lambda, and the
     * checkoutGroups call at its end is made in that list scope.
     */
    private fun LazyListScope.addGroups(
        groupCardConfig: DynamicCardConfig, ) {

        // The three groups have distinct product ids, 0 to 8, and card ids a, b and c, and only
        // the second one sets slotInformation. itemsCount is passed directly as 3, 5 and 10. The
        // itemsDetailed lists hold 3, 1 and 7 entries, and the per-seller product totals are 4, 1
        // and 4.
        val regularGroups = listOf(
            BasketSplitGroupUI.Regular(
                title = "This is the best group in the world",
                itemsDetailed = listOf(previewOrderItem(), previewOrderItem(), previewOrderItem()),
                itemsDetailedPerGroup = listOf(
                    ProductUIModelsPerGroup(
                        groupName = "Seller One",
                        items = listOf(createProductUIModel("0"), createProductUIModel("1"), createProductUIModel("2")),
                    ),
                    ProductUIModelsPerGroup(
                        groupName = "Seller Two",
                        items = listOf(createProductUIModel("3")),
                    ),
                ),
                isGroupedBySeller = true,
                itemIndexes = emptyMap(),
                itemsCount = 3,
                totalPrice = previewTotalPrice("40.00€"),
                summaryLines = previewLabelAmountPairs(),
                summaryWidgetContent = previewSummaryContent("40.00€"),
                slotInformation = null,
                checkoutUiData = previewCheckoutUiData("a"),
            ),
            BasketSplitGroupUI.Regular(
                title = "Hello there",
                itemsDetailed = listOf(previewOrderItem()),
                itemsDetailedPerGroup = listOf(
                    ProductUIModelsPerGroup(
                        groupName = "Seller Three",
                        items = listOf(createProductUIModel("4")),
                    )
                ),
                isGroupedBySeller = true,
                itemIndexes = emptyMap(),
                itemsCount = 5,
                totalPrice = previewTotalPrice("4.04€"),
                summaryLines = previewLabelAmountPairs(),
                summaryWidgetContent = previewSummaryContent("4.04€"),
                slotInformation = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
                checkoutUiData = previewCheckoutUiData("b"),
            ),
            BasketSplitGroupUI.Regular(
                title = "Obi-Wan Kenobi",
                itemsDetailed = listOf(previewOrderItem(), previewOrderItem(), previewOrderItem(), previewOrderItem(), previewOrderItem(), previewOrderItem(), previewOrderItem()),
                itemsDetailedPerGroup = listOf(
                    ProductUIModelsPerGroup(
                        groupName = "Seller Four",
                        items = listOf(
                            createProductUIModel("5"), createProductUIModel("6"), createProductUIModel("7"), createProductUIModel("8"),
                        ),
                    )
                ),
                isGroupedBySeller = true,
                itemIndexes = emptyMap(),
                itemsCount = 10,
                totalPrice = previewTotalPrice("35600077.74€"),
                summaryLines = previewLabelAmountPairs(),
                summaryWidgetContent = previewSummaryContent("35600077.74€"),
                slotInformation = null,
                checkoutUiData = previewCheckoutUiData("c"),
            ),
        )

        // itemsCount is set on its own, apart from the three out-of-stock
        // models.
        val outOfStockGroup = BasketSplitGroupUI.OuOfStock(
            title = "Out of stock items",
            itemsDetailed = listOf(previewProduct("12"), previewProduct("13"), previewProduct("14")),
            itemIndexes = emptyMap(), itemsCount = 5
        )
        // The explicit type argument makes the copy a mutable list of the base type, so the
        // out-of-stock group, which is a different subtype, can be added. It ends up last, after
        // the three regular groups.
        val groups: List<BasketSplitGroupUI> = regularGroups
            .toMutableList<BasketSplitGroupUI>()
            .apply { add(outOfStockGroup) }

        // State per group id, keyed like the groups' card data
        val expandedGroups = SnapshotStateMap<Any, Boolean>().apply {
            // The keys a, b and c are the ids passed to previewCheckoutUiData for the three
            // regular groups, in order. Only b is false, so the map holds both flag values.
            put("a", true)
            put("b", false)
            put("c", true)
            put("out_of_stock", true)
        }

        // The trailing lambda is empty, so anything checkoutGroups invokes through it does nothing
        // in this preview.
        checkoutGroups(
            groups,
            expandedGroups,
            expandedItemsColumnCount = 2,
            cardConfig = groupCardConfig,
        ) { }
    }
}
