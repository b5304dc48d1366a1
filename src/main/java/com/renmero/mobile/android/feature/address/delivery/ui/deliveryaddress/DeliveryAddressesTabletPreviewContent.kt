/*
 * Shows the given delivery addresses in a preview LazyColumn, two cards per row and 16 dp apart,
 * through the shared deliveryAddresses builder, and ignores card clicks.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.lib.address.ui.model.DeliveryAddressUIModel

/**
 * Tablet preview content showing the given delivery addresses two per row.
 */
class DeliveryAddressesTabletPreviewContent(
    private val items: List<DeliveryAddressUIModel>,
) {
    private fun LazyListScope.buildTabletPreviewList() {
        // With itemsPerRow 2, indexes 0 and 1 both get the first-row top padding, and index 2
        // onward gets the regular one.
        deliveryAddresses(
            locations = items,
            itemsPerRow = 2,
            horizontalSpace = 16.dp,
            onItemClick = ::noOpTabletItemClick,
        )
    }

    @Composable
    fun tabletPreviewContent() {
        LazyColumn {
            buildTabletPreviewList()
        }
    }

    private fun noOpTabletItemClick(@Suppress("UNUSED_PARAMETER") index: Int) {
        // no-op in previews
    }
}
