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
        val groupCardConfig = checkoutGroupCardConfig()
        LazyColumn(
            content = { addGroups(groupCardConfig) }
        )
    }

    private fun LazyListScope.addGroups(
        groupCardConfig: DynamicCardConfig, ) {
        // Each product id in proposedChanges matches a createProductUIModel id. The values 0, 1
        // and 2 give each product a different entry across the two sellers, so one card shows
        // several change states.
        val group = BasketSplitGroupUI.Regular(
            name = "This is the best group in the world",
            rawBasketProducts = listOf(previewOrderItem(), previewOrderItem(), previewOrderItem()),
            productUIModelsPerGroups = listOf(
                ProductUIModelsPerGroup(
                    groupName = "Seller One",
                    products = listOf(createProductUIModel("101")),
                ),
                ProductUIModelsPerGroup(
                    groupName = "Seller Two",
                    products = listOf(createProductUIModel("102"), createProductUIModel("103")),
                ),
            ),
            applyChanges = true,
            proposedChanges = mapOf(
                RetailerProductReference("101") to 0,
                RetailerProductReference("102") to 1,
                RetailerProductReference("103") to 2,
            ),
            numberOfItems = 3,
            completeGroupPrice = previewTotalPrice("40.00€"),
            groupDiscounts = previewLabelAmountPairs(),
            groupSummary = previewSummaryContent("40.00€"),
            deliverySlot = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            cardUIData = previewCheckoutUiData("a"),
        )

        // The default column count is kept, so the two seller subgroups are laid out in the
        // default layout.
        addCheckoutGroup(
            group,
            groupCardConfig = groupCardConfig,
        )
    }
}
