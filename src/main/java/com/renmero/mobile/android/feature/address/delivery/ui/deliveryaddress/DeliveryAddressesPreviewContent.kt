/*
 * Shows the given delivery addresses in a preview LazyColumn, one card per row with a 16 dp gap,
 * through the shared deliveryAddresses builder, and ignores card clicks.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.lib.address.ui.model.DeliveryAddressUIModel

/**
 * Preview content showing the given delivery addresses in a single column.
 */
class DeliveryAddressesPreviewContent(
    private val items: List<DeliveryAddressUIModel>,
) {
    private fun LazyListScope.buildPreviewList() {
        // With itemsPerRow 1, only index 0 gets the first-row top padding.
        deliveryAddresses(
            locations = items,
            itemsPerRow = 1,
            horizontalSpace = 16.dp,
            onItemClick = ::noOpItemClick,
        )
    }

    @Composable
    fun previewContent() {
        LazyColumn {
            buildPreviewList()
        }
    }

    private fun noOpItemClick(@Suppress("UNUSED_PARAMETER") index: Int) {
        // no-op in previews
    }
}
