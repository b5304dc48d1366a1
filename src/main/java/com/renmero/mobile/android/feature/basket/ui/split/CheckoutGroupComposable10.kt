package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

/**
 * Preview of a mixed basket: three regular groups of different sizes, then the out-of-stock group,
 * all rendered through checkoutGroups.
 */
@Suppress("MagicNumber", "FunctionName")
@MobileAndroidPreviewTheme
@Composable
private fun CheckoutGroupComposablePreview() = MobileAndroidThemePreview {
    val dynamicCardConfig = groupCardConfig()

    LazyColumn {
        val orders = List(3) { previewOrderItem() }
        // Product ids run 1–3 here, 4 in b, 5–11 in c and 12–14 in the out-of-stock group, so no
        // two preview products share an id.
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
        // Only b sets shipmentMessage; a and c use the parameter's default. Its totalProductCount
        // of 5 is set apart from its single product model.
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
        // The eight-digit amount gives the price labels a long string to lay out.
        // totalProductCount 10 sits beside seven product models.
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
        // Keys a, b and c match the strings given to previewCheckoutUiData. b maps to false and
        // the others to true, so collapsed and expanded entries appear together.
        val expandedOrders = SnapshotStateMap<String, Boolean>().apply {
            put("a", true)
            put("b", false)
            put("c", true)
            put("out_of_stock", true)
        }

        // Called inside the LazyColumn builder, so checkoutGroups adds lazy items to the list
        // rather than composing content directly.
        checkoutGroups(
            groups = groups,
            expandedOrders = expandedOrders,
            cardConfig = dynamicCardConfig,
            onUpdateMessage = {},
        )
    }
}
