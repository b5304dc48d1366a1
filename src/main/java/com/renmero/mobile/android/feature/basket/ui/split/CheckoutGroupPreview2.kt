package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.utils.DynamicCardConfig
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

object CheckoutGroupPreview2 {

    @Composable
    fun renderContent() {
        val groupCardConfig = groupCardConfig()
        LazyColumn(
            content = { addGroups(groupCardConfig) }
        )
    }

    private fun LazyListScope.addGroups(
        groupCardConfig: DynamicCardConfig
    ) {
        // One regular group with a single unnamed seller subgroup, not grouped by seller and no
        // item indexes. This is the plain baseline card.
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

        // expandedItemsColumnCount is left at its default here. The next preview uses the same group with two
        // columns.
        singleCheckoutGroupContent(
            group,
            cardConfig = groupCardConfig,
        )
    }
}
