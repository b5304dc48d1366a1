/*
 * Draws a checkout group's summary inside a box by passing the group's detailed item list,
 * unchanged, to orderItemsListContent.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI

@Composable
internal fun BoxScope.checkoutGroupSummary(group: BasketSplitGroupUI) {
    val items = group.itemsDetailed
    orderItemsListContent(list = items)
}
