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
        // Read here and passed down, because the LazyColumn content lambda runs on a LazyListScope
        // receiver that is not a composable context.
        val groupCardConfig = checkoutGroupCardConfig()
        LazyColumn(
            modifier = Modifier.padding(8.dp),
            content = { addGroups(groupCardConfig) }
        )
    }

    private fun LazyListScope.addGroups(
        groupCardConfig: DynamicCardConfig, ) {

        // Three regular groups. The first splits its products across two sellers, the second has
        // the only delivery slot, and the third carries an eight-digit total for long price text.
        val regularGroups = listOf(
            BasketSplitGroupUI.Regular(
                name = "This is the best group in the world",
                rawBasketProducts = listOf(previewOrderItem(), previewOrderItem(), previewOrderItem()),
                productUIModelsPerGroups = listOf(
                    ProductUIModelsPerGroup(
                        groupName = "Seller One",
                        products = listOf(createProductUIModel(id = "0"), createProductUIModel(id = "1"), createProductUIModel(id = "2")),
                    ),
                    ProductUIModelsPerGroup(
                        groupName = "Seller Two",
                        products = listOf(createProductUIModel(id = "3")),
                    ),
                ),
                applyChanges = true,
                proposedChanges = emptyMap(),
                numberOfItems = 3,
                completeGroupPrice = previewTotalPrice("40.00€"),
                groupDiscounts = previewLabelAmountPairs(),
                groupSummary = previewSummaryContent("40.00€"),
                cardUIData = previewCheckoutUiData("a"),
            ),
            BasketSplitGroupUI.Regular(
                name = "Hello there",
                rawBasketProducts = listOf(previewOrderItem()),
                productUIModelsPerGroups = listOf(
                    ProductUIModelsPerGroup(
                        groupName = "Seller Three",
                        products = listOf(createProductUIModel(id = "4")),
                    )
                ),
                applyChanges = true,
                proposedChanges = emptyMap(),
                numberOfItems = 5,
                completeGroupPrice = previewTotalPrice("4.04€"),
                groupDiscounts = previewLabelAmountPairs(),
                groupSummary = previewSummaryContent("4.04€"),
                deliverySlot = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
                cardUIData = previewCheckoutUiData("b"),
            ),
            BasketSplitGroupUI.Regular(
                name = "Obi-Wan Kenobi",
                rawBasketProducts = listOf(previewOrderItem(), previewOrderItem(), previewOrderItem(), previewOrderItem(), previewOrderItem(), previewOrderItem(), previewOrderItem()),
                productUIModelsPerGroups = listOf(
                    ProductUIModelsPerGroup(
                        groupName = "Seller Four",
                        products = listOf(
                            createProductUIModel(id = "5"), createProductUIModel(id = "6"), createProductUIModel(id = "7"), createProductUIModel(id = "8"),
                        ),
                    )
                ),
                applyChanges = true,
                proposedChanges = emptyMap(),
                numberOfItems = 10,
                completeGroupPrice = previewTotalPrice("35600077.74€"),
                groupDiscounts = previewLabelAmountPairs(),
                groupSummary = previewSummaryContent("35600077.74€"),
                cardUIData = previewCheckoutUiData("c"),
            ),
        )

        // numberOfItems is set on its own, apart from the three raw products and three filtered
        // models.
        val outOfStockGroup = BasketSplitGroupUI.OuOfStock(
            name = "Out of stock items",
            rawBasketProducts = listOf(previewOrderItem(), previewOrderItem(), previewOrderItem()),
            filteredOutOfStockProductsUIModels = listOf(previewProduct("12"), previewProduct("13"), previewProduct("14")),
            proposedChanges = emptyMap(), numberOfItems = 5
        )
        // The list type is widened to BasketSplitGroupUI so the out-of-stock group can be
        // appended. It is always last, after the regular groups.
        val groups: List<BasketSplitGroupUI> = regularGroups
            .toMutableList<BasketSplitGroupUI>()
            .apply { add(outOfStockGroup) }

        // State per group id, keyed like the groups' card data
        val expandedGroups = SnapshotStateMap<String, Boolean>().apply {
            // "b" is the only collapsed entry, so one preview shows expanded and collapsed cards
            // side by side.
            put("a", true)
            put("b", false)
            put("c", true)
            put("out_of_stock", true)
        }

        // The trailing callback is empty, so interactions in this preview have no effect.
        addCheckoutGroups(
            groups,
            expandedGroups,
            columnCount = 2,
            groupCardConfig = groupCardConfig,
        ) { }
    }
}
