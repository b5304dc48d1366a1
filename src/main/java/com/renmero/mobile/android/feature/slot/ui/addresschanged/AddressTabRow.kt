/*
 * Shows one tab per delivery channel, labelled with the channel's name, and turns a tap back into
 * the channel at that position. The caller owns the selection; this composable only maps it to an
 * index.
 */
package com.renmero.mobile.android.feature.slot.ui.addresschanged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.renmero.mobile.android.core.ui.salt.tabs.SaltTabs
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview

@Composable
internal fun AddressTabRow(
    deliveryChannelItems: List<DeliveryChannelOverview>,
    selectedChannel: DeliveryChannelOverview?,
    onDeliveryChannelSelected: (DeliveryChannelOverview) -> Unit,
) {
    // Recomputed only when the list or selection changes; indexOf gives -1 when the selection is
    // null or not in the list.
    val selectedIndex = remember(deliveryChannelItems, selectedChannel) {
        deliveryChannelItems.indexOf(selectedChannel)
    }
    val labels = remember(deliveryChannelItems) {
        deliveryChannelItems.map { it.name }
    }

    SaltTabs(
        modifier = Modifier.testTag("address_tab_row_test_tag"),
        selectedTabIndex = selectedIndex,
        tabs = labels,
        onTabSelected = { index ->
            onDeliveryChannelSelected(deliveryChannelItems[index])
        },
    )
}
