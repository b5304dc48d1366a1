/*
 * Renders the single-seller baseline group as one card in a LazyColumn. The data is the same as in
 * CheckoutGroupPreview2, but the items are laid out in two columns. renderContent makes the card
 * config, and addGroups builds the group and hands it, with the config, to
 * singleCheckoutGroupContent.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.utils.DynamicCardConfig
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

object CheckoutGroupPreview4 {

    @Composable
    fun renderContent() {
        // The config is created in the composable body and captured by the content lambda, where
        // addGroups passes it on as cardConfig.
        val groupCardConfig = groupCardConfig()
        LazyColumn(
            content = { addGroups(groupCardConfig) }
        )
    }

    /**
     * itemsDetailed and the one subgroup both list products 101 to 103, so the flat list and the
     * per-seller list describe the same three items. itemsCount 3 matches both.
     */
    private fun LazyListScope.addGroups(
        groupCardConfig: DynamicCardConfig, ) {
        // Same data as the single-seller baseline: an empty groupName, not grouped by seller and an
        // empty itemIndexes map.
        val group = BasketSplitGroupUI.Regular(
            title = "This is the best group in the world",
            itemsDetailed = listOf(createProductUIModel("101"), createProductUIModel("102"), createProductUIModel("103")),
            itemsDetailedPerGroup = listOf(
                ProductUIModelsPerGroup(
                    groupName = "",
                    items = listOf(createProductUIModel("101"), createProductUIModel("102"), createProductUIModel("103")),
                )
            ),
            isGroupedBySeller = false,
            itemIndexes = emptyMap(),
            itemsCount = 3,
            totalPrice = previewTotalPrice("40.00€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("40.00€"),
            slotInformation = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            checkoutUiData = previewCheckoutUiData("a"),
        )

        // Only expandedItemsColumnCount differs from the baseline, so the two previews compare one layout
        // against the two-column grid.
        singleCheckoutGroupContent(
            group,
            cardConfig = groupCardConfig,
            expandedItemsColumnCount = 2,
        )
    }
}
