/*
 * Previews the address tab row with two channels and keeps the selection in local state, so
 * tapping a tab in interactive preview moves the highlight.
 */
package com.renmero.mobile.android.feature.slot.ui.addresschanged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

@Preview(showBackground = false)
@Composable
private fun AddressTabRowPreview() {
    val deliveryChannelItems = listOf(DeliveryChannelOverview.HOME_DELIVERY, DeliveryChannelOverview.CLICK_AND_COLLECT_EXPRESS)
    // Starts as DEFAULT, which maps to index -1 unless it equals one of the two listed channels.
    var selectedChannel by remember { mutableStateOf(DeliveryChannelOverview.DEFAULT) }

    PreviewContent {
        AddressTabRow(
            deliveryChannelItems = deliveryChannelItems,
            selectedChannel = selectedChannel,
            onDeliveryChannelSelected = remember { { selectedChannel = it } },
        )
    }
}
