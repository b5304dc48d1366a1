package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

/**
 * Preview where regular groups split their products by seller name and every group is built with
 * isExpanded = true.
 */
@Suppress("MagicNumber", "FunctionName")
@MobileAndroidPreviewTheme
@Composable
private fun CheckoutGroupComposablePreviewMultipleSellers() = MobileAndroidThemePreview {
    val dynamicCardConfig = groupCardConfig()

    LazyColumn(modifier = Modifier.padding(8.dp)) {
        val orders = List(3) { previewOrderItem() }
        // Ids start at 0 here: 0–2 for Seller One and 3 for Seller Two. Then come 4 in b, 5–8 in c
        // and 12–14 out of stock, so none repeat.
        val products = List(3) { createProductUIModel(it.toString()) }
        // The two seller groups hold four product models in all, while totalProductCount stays at
        // 3.
        val aItem = BasketSplitGroupUI.Regular(
            title = "This is the best group in the world",
            orderItems = orders,
            productGroups = listOf(
                ProductUIModelsPerGroup(groupName = "Seller One", products = products),
                ProductUIModelsPerGroup(groupName = "Seller Two", products = listOf(createProductUIModel("3"))),
            ),
            isExpanded = true,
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
            productGroups = listOf(ProductUIModelsPerGroup(groupName = "Seller Three", products = bProducts)),
            isExpanded = true,
            messages = emptyMap(),
            totalProductCount = 5,
            sellerTotalSplitParcel = previewTotalPrice("4.04€"),
            totalPrice = previewLabelAmountPairs(),
            totalPriceOriginal = previewSummaryContent("4.04€"),
            shipmentMessage = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            checkoutData = previewCheckoutUiData("b"),
        )

        val cOrders = List(7) { previewOrderItem() }
        // c has seven order items but only four product models, all under Seller Four.
        val cProducts = List(4) { createProductUIModel((it + 5).toString()) }
        val cItem = BasketSplitGroupUI.Regular(
            title = "Obi-Wan Kenobi",
            orderItems = cOrders,
            productGroups = listOf(
                ProductUIModelsPerGroup(groupName = "Seller Four", products = cProducts),
            ),
            isExpanded = true,
            messages = emptyMap(),
            totalProductCount = 10,
            sellerTotalSplitParcel = previewTotalPrice("35600077.74€"),
            totalPrice = previewLabelAmountPairs(),
            totalPriceOriginal = previewSummaryContent("35600077.74€"),
            checkoutData = previewCheckoutUiData("c"),
        )

        val outOfStockOrders = List(3) { previewOrderItem() }
        val outOfStockProducts = List(3) { previewProduct((it + 12).toString()) }
        val outOfStockGroup = BasketSplitGroupUI.OuOfStock(
            title = "Out of stock items",
            orderItems = outOfStockOrders,
            products = outOfStockProducts,
            messages = emptyMap(),
            totalItemsQuantity = 5,
        )
        val groups = listOf(aItem, bItem, cItem, outOfStockGroup)
        // Every group is built with isExpanded = true, yet this map still marks b false. Both the
        // groups and the map are handed to checkoutGroups.
        val expandedOrders = SnapshotStateMap<String, Boolean>().apply {
            put("a", true)
            put("b", false)
            put("c", true)
            put("out_of_stock", true)
        }

        checkoutGroups(
            groups = groups,
            expandedOrders = expandedOrders,
            cardConfig = dynamicCardConfig,
            onUpdateMessage = {},
        )
    }
}
