/*
 * Shows one Regular group split across two sellers as a single card in a LazyColumn, with a
 * product-to-index map that covers all three products. renderContent builds the card config, and
 * addGroups builds the group and passes both to singleCheckoutGroupContent.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.ui.utils.DynamicCardConfig
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

object CheckoutGroupPreview3 {

    @Composable
    fun renderContent() {
        val groupCardConfig = groupCardConfig()
        LazyColumn(
            content = { addGroups(groupCardConfig) }
        )
    }

    /**
     * Seller One holds product 101 and Seller Two holds 102 and 103, a one-and-two split.
     * itemsCount 3 and the three itemsDetailed entries agree with that total.
     */
    private fun LazyListScope.addGroups(
        groupCardConfig: DynamicCardConfig, ) {
        // Each product id in itemIndexes matches a createProductUIModel id. The values 0, 1
        // and 2 give each product a different entry across the two sellers, so one card shows
        // several change states.
        val group = BasketSplitGroupUI.Regular(
            title = "This is the best group in the world",
            itemsDetailed = listOf(previewOrderItem(), previewOrderItem(), previewOrderItem()),
            itemsDetailedPerGroup = listOf(
                ProductUIModelsPerGroup(
                    groupName = "Seller One",
                    items = listOf(createProductUIModel("101")),
                ),
                ProductUIModelsPerGroup(
                    groupName = "Seller Two",
                    items = listOf(createProductUIModel("102"), createProductUIModel("103")),
                ),
            ),
            isGroupedBySeller = true,
            itemIndexes = mapOf(
                RetailerProductReference("101") to 0,
                RetailerProductReference("102") to 1,
                RetailerProductReference("103") to 2,
            ),
            itemsCount = 3,
            totalPrice = previewTotalPrice("40.00€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("40.00€"),
            slotInformation = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            checkoutUiData = previewCheckoutUiData("a"),
        )

        // expandedItemsColumnCount is not passed, so the function's default applies.
        // CheckoutGroupPreview5 passes 2 for a five-product version of this data.
        singleCheckoutGroupContent(
            group,
            cardConfig = groupCardConfig,
        )
    }
}
