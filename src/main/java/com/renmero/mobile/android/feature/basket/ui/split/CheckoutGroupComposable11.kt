package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

/**
 * Same three regular groups as the default preview, without the out-of-stock group, and rendered
 * with currentPage = 2.
 */
@Suppress("MagicNumber", "FunctionName")
@MobileAndroidPreviewTheme
@Composable
private fun CheckoutGroupComposablePostReadyToLeavePreview() = MobileAndroidThemePreview {
    val dynamicCardConfig = groupCardConfig()

    LazyColumn {
        val orders = List(3) { previewOrderItem() }
        // Ids follow the default preview: 1–3 here, 4 in b and 5–11 in c, with none repeated.
        val products = List(3) { createProductUIModel((it + 1).toString()) }
        val aItem = BasketSplitGroupUI.Regular(
            title = "This is the best group in the world",
            orderItems = orders,
            productGroups = listOf(ProductUIModelsPerGroup(groupName = "", products = products)),
            isExpanded = false,
            messages = emptyMap(),
            totalProductCount = 3,
            sellerTotalSplitParcel = previewTotalPrice("40.00€"),
            totalPrice = previewLabelAmountPairs(),
            totalPriceOriginal = previewSummaryContent("40.00€"),
            checkoutData = previewCheckoutUiData("a"),
        )

        val bOrders = List(1) { previewOrderItem() }
        val bProducts = List(1) { createProductUIModel((it + 4).toString()) }
        val bItem = BasketSplitGroupUI.Regular(
            title = "Hello there",
            orderItems = bOrders,
            productGroups = listOf(ProductUIModelsPerGroup(groupName = "", products = bProducts)),
            isExpanded = false,
            messages = emptyMap(),
            totalProductCount = 5,
            sellerTotalSplitParcel = previewTotalPrice("4.04€"),
            totalPrice = previewLabelAmountPairs(),
            totalPriceOriginal = previewSummaryContent("4.04€"),
            shipmentMessage = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            checkoutData = previewCheckoutUiData("b"),
        )

        val cOrders = List(7) { previewOrderItem() }
        val cProducts = List(7) { createProductUIModel((it + 5).toString()) }
        // Seven order items and seven product models, while totalProductCount is 10, so the count
        // shown is not derived from the list.
        val cItem = BasketSplitGroupUI.Regular(
            title = "Obi-Wan Kenobi",
            orderItems = cOrders,
            productGroups = listOf(ProductUIModelsPerGroup(groupName = "", products = cProducts)),
            isExpanded = false,
            messages = emptyMap(),
            totalProductCount = 10,
            sellerTotalSplitParcel = previewTotalPrice("35600077.74€"),
            totalPrice = previewLabelAmountPairs(),
            totalPriceOriginal = previewSummaryContent("35600077.74€"),
            checkoutData = previewCheckoutUiData("c"),
        )

        // No out-of-stock group is listed, so the map below holds no out_of_stock key.
        val groups = listOf(aItem, bItem, cItem)
        val expandedOrders = SnapshotStateMap<String, Boolean>().apply {
            put("a", true)
            put("b", false)
            put("c", true)
        }

        // Only this preview passes currentPage (here 2). The other previews leave that parameter
        // at its default.
        checkoutGroups(
            groups = groups,
            expandedOrders = expandedOrders,
            currentPage = 2,
            cardConfig = dynamicCardConfig,
            onUpdateMessage = {},
        )
    }
}
