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
        val groupCardConfig = checkoutGroupCardConfig()
        LazyColumn(
            content = { addGroups(groupCardConfig) }
        )
    }

    private fun LazyListScope.addGroups(
        groupCardConfig: DynamicCardConfig, ) {
        // Same data as the single-seller baseline: an empty groupName, applyChanges off and an
        // empty proposedChanges map.
        val group = BasketSplitGroupUI.Regular(
            name = "This is the best group in the world",
            rawBasketProducts = listOf(previewOrderItem(), previewOrderItem(), previewOrderItem()),
            productUIModelsPerGroups = listOf(
                ProductUIModelsPerGroup(
                    groupName = "",
                    products = listOf(createProductUIModel("101"), createProductUIModel("102"), createProductUIModel("103")),
                )
            ),
            applyChanges = false,
            proposedChanges = emptyMap(),
            numberOfItems = 3,
            completeGroupPrice = previewTotalPrice("40.00€"),
            groupDiscounts = previewLabelAmountPairs(),
            groupSummary = previewSummaryContent("40.00€"),
            deliverySlot = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            cardUIData = previewCheckoutUiData("a"),
        )

        // Only columnCount differs from the baseline, so the two previews compare one layout
        // against the two-column grid.
        addCheckoutGroup(
            group,
            groupCardConfig = groupCardConfig,
            columnCount = 2,
        )
    }
}
