/*
 * Builds a Compose preview that lists three regular checkout groups inside a LazyColumn through
 * one call to checkoutGroups. Each group gets its own product models, price strings, summary data
 * and checkout data made from a letter. A SnapshotStateMap stores one expanded flag per letter.
 * That map, the groups list and a single card config are handed over together.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.renmero.mobile.android.core.ui.SaltPreview
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.product.ui.composables.createProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup

/**
 * Same three regular groups as the default preview, without the out-of-stock group.
 */
@Suppress("MagicNumber", "FunctionName")
@SaltPreview
@Composable
internal fun CheckoutGroupComposablePostReadyToLeavePreview() = SaltPreview {
    // Made once outside the LazyColumn and passed to checkoutGroups, so every group in the list
    // uses this same card config.
    val dynamicCardConfig = groupCardConfig()

    LazyColumn {
        // The index starts at 0 and is shifted by one, giving ids 1 to 3; the later lists continue
        // from 4, so no id repeats across groups.
        val products = List(3) { createProductUIModel((it + 1).toString()) }
        // A single seller section with an empty name holds the same list as itemsDetailed, in line
        // with isGroupedBySeller being false. The same price string feeds both totalPrice and the
        // summary widget, so the two show the same amount.
        val aItem = BasketSplitGroupUI.Regular(
            title = "This is the best group in the world",
            itemsDetailed = products,
            itemsDetailedPerGroup = listOf(ProductUIModelsPerGroup(groupName = "", items = products)),
            isGroupedBySeller = false,
            itemIndexes = emptyMap(),
            itemsCount = 3,
            totalPrice = previewTotalPrice("40.00€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("40.00€"),
            slotInformation = null,
            checkoutUiData = previewCheckoutUiData("a"),
        )

        // One model with id 4, the next id after group a's 1 to 3.
        val bProducts = List(1) { createProductUIModel((it + 4).toString()) }
        // Group b is the only one in this preview with a slot text; a and c pass null.
        val bItem = BasketSplitGroupUI.Regular(
            title = "Hello there",
            itemsDetailed = bProducts,
            itemsDetailedPerGroup = listOf(ProductUIModelsPerGroup(groupName = "", items = bProducts)),
            isGroupedBySeller = false,
            itemIndexes = emptyMap(),
            itemsCount = 5,
            totalPrice = previewTotalPrice("4.04€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("4.04€"),
            slotInformation = "First available slot: Sun 07 Feb 5:30 - 6:30 BST",
            checkoutUiData = previewCheckoutUiData("b"),
        )

        // it + 5 over indexes 0 to 6 gives ids 5 to 11.
        val cProducts = List(7) { createProductUIModel((it + 5).toString()) }
        // Seven product models, while itemsCount is 10, so the count
        // shown is not derived from the list.
        val cItem = BasketSplitGroupUI.Regular(
            title = "Obi-Wan Kenobi",
            itemsDetailed = cProducts,
            itemsDetailedPerGroup = listOf(ProductUIModelsPerGroup(groupName = "", items = cProducts)),
            isGroupedBySeller = false,
            itemIndexes = emptyMap(),
            itemsCount = 10,
            totalPrice = previewTotalPrice("35600077.74€"),
            summaryLines = previewLabelAmountPairs(),
            summaryWidgetContent = previewSummaryContent("35600077.74€"),
            slotInformation = null,
            checkoutUiData = previewCheckoutUiData("c"),
        )

        // This list order is the order in which the groups reach checkoutGroups.
        val groups = listOf(aItem, bItem, cItem)
        // The keys are the same letters given to previewCheckoutUiData for each group, and b is
        // the only one stored as false.
        val expandedOrders = SnapshotStateMap<Any, Boolean>().apply {
            put("a", true)
            put("b", false)
            put("c", true)
        }

        // Called inside the LazyColumn's list scope with an empty expand click lambda; nothing in
        // this preview writes to expandedOrders after it is filled.
        checkoutGroups(
            groups = groups,
            isExpandedMap = expandedOrders,
            cardConfig = dynamicCardConfig,
            onGroupExpandClicked = {},
        )
    }
}
