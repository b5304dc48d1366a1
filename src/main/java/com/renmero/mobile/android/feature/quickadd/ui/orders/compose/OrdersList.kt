/*
 * Renders a scrolling column with one order card per OrderViewData, in list order, and passes the
 * tapped card's id to onSelected. Each card's highlight comes from the item's isSelected, so the
 * caller must supply an updated list for the selection to change.
 */
package com.renmero.mobile.android.feature.quickadd.ui.orders.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.quickadd.ui.orders.OrderViewData

@Composable
fun ordersList(
    orders: List<OrderViewData>,
    modifier: Modifier = Modifier,
    onSelected: (String) -> Unit,
) {
    Column(
        modifier
            .verticalScroll(rememberScrollState())
            .testTag("orders_list_test_tag"),
    ) {
        // Outer edges get the smaller spacingS0 and inner edges spacingM0: with three orders, the
        // first has S0 on top, the last S0 at the bottom, and the middle M0 on both sides. A
        // single order gets S0 on both sides.
        orders.forEachIndexed { index, item ->
            OrderCard(
                text = item.text,
                selected = item.isSelected,
                modifier =
                    Modifier.padding(
                        top = if (index == 0) SaltTheme.spacing.spacingS0 else SaltTheme.spacing.spacingM0,
                        bottom = if (index == orders.lastIndex) SaltTheme.spacing.spacingS0 else SaltTheme.spacing.spacingM0,
                    ),
                onClick = { onSelected(item.id) },
            )
        }
    }
}

// region previews

/**
 * Sample Orders to use in previews.
 */
private val previewOrders: List<OrderViewData> by lazy(LazyThreadSafetyMode.NONE) {
    // Only the item with index 2 is marked selected.
    List(100) { i ->
        OrderViewData("id: $i", "Fri $i Dec 11:00-12:00 GMT", i == 2)
    }
}

/**
 * Sample Orders to use in previews.
 */
@JvmName("previewOrderList")
fun getPreviewOrders(): List<OrderViewData> {
    return previewOrders
}

// endregion
