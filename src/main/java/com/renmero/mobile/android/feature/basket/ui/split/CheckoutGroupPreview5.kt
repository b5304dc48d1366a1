/*
 * Renders one Regular group with five products over two sellers as a single card, with items in
 * two columns. renderContent builds the card config and a LazyColumn, and addGroups builds the
 * group and passes it, with the config, to singleCheckoutGroupContent. It extends the
 * three-product, two-seller data of CheckoutGroupPreview3 and, unlike that preview, sets the
 * column count.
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

object CheckoutGroupPreview5 {

    @Composable
    fun renderContent() {
        // The config is created in the composable body and captured by the content lambda for
        // addGroups.
        val groupCardConfig = groupCardConfig()
        LazyColumn(
            content = { addGroups(groupCardConfig) }
        )
    }

    /**
     * Seller One gets products 101 to 103 and Seller Two gets 104 and 105, a three-and-two split.
     * itemsDetailed holds only three previewOrderItem entries, so the flat list and the per-seller
     * lists differ in length, five against three.
     */
    private fun LazyListScope.addGroups(
        groupCardConfig: DynamicCardConfig, ) {
        // Five products over two sellers. itemIndexes holds one entry per id, 101 to 105
        // mapped to 0 to 4, so every product has a distinct change value. itemsCount stays 3
        // and is not derived from the five products.
        val group = BasketSplitGroupUI.Regular(
            title = "This is the best group in the world",
            itemsDetailed = listOf(previewOrderItem(), previewOrderItem(), previewOrderItem()),
            itemsDetailedPerGroup = listOf(
                ProductUIModelsPerGroup(
                    groupName = "Seller One",
                    items = listOf(createProductUIModel("101"), createProductUIModel("102"), createProductUIModel("103")),
                ),
                ProductUIModelsPerGroup(
                    groupName = "Seller Two",
                    items = listOf(createProductUIModel("104"), createProductUIModel("105")),
                ),
            ),
            isGroupedBySeller = true,
            itemIndexes = mapOf(
                RetailerProductReference("101") to 0,
                RetailerProductReference("102") to 1,
                RetailerProductReference("103") to 2,
                RetailerProductReference("104") to 3,
                RetailerProductReference("105") to 4,
            ),
            itemsCount = 3,
            totalPrice = previewTotalPrice("40.00€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("40.00€"),
            slotInformation = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            checkoutUiData = previewCheckoutUiData("a"),
        )

        // The column count of 2 matches CheckoutGroupPreview4, so the baseline data and this
        // grouped five-product data are both shown in two columns.
        singleCheckoutGroupContent(
            group,
            cardConfig = groupCardConfig,
            expandedItemsColumnCount = 2,
        )
    }
}
