/*
 * Shows delivery channels as a vertically scrolling list of navigation cards, grouped into rows of
 * itemsPerRow cards each. Each card takes its title and label from the channel, and its icon
 * depends on whether the channel is available. Tapping a card passes that channel back through
 * onItemClicked. The whole list is drawn inside SaltTheme, and the theme's spacing sets the
 * horizontal gap between the cards in a row.
 */
package com.renmero.mobile.android.feature.deliverychannel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.list.itemsInRows
import com.renmero.mobile.android.core.ui.salt.legacy.CardContent
import com.renmero.mobile.android.core.ui.salt.legacy.CardLabel
import com.renmero.mobile.android.core.ui.salt.legacy.CardTitle
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardScreen
import com.renmero.mobile.core.basket.domain.model.DeliveryChannelOverview
import com.renmero.mobile.android.feature.deliverychannel.R

@Composable
internal fun DeliveryChannelsList(
    channels: List<DeliveryChannelOverview>,
    itemsPerRow: Int,
    onItemClicked: (DeliveryChannelOverview) -> Unit,
) {
    // Local extension so the row-building code can use the enclosing onItemClicked, while the
    // channels, row size and spacing are passed in explicitly.
    fun LazyListScope.addChannelItems(
        channels: List<DeliveryChannelOverview>,
        itemsPerRow: Int,
        spacing: Dp,
    ) {
        // itemsInRows splits the list into rows of itemsPerRow cards; for example, 5 channels with
        // itemsPerRow 2 give rows of 2, 2 and 1.
        itemsInRows(
            channels,
            itemsPerRow = itemsPerRow,
            horizontalArrangement = Arrangement.spacedBy(spacing),
        ) { _, channel ->
            val content = CardContent(
                title = CardTitle(
                    title = channel.name,
                    icon = if (channel.isAvailable) {
                        // The icon is the only visual difference between available and unavailable
                        // channels; both kinds still get a clickable card.
                        R.drawable.ic_delivery_channel_available
                    } else {
                        R.drawable.ic_delivery_channel_unavailable
                    },
                ),
                label = CardLabel(
                    label = channel.description,
                ),
            )

            // fillMaxHeight together with the shared vertical padding lets the cards in one row
            // fill that row's height.
            NavigationCardScreen(
                cardContent = content,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = dimensionResource(R.dimen.delivery_channel_card_vertical_padding)),
                onClick = { onItemClicked(channel) },
            )
        }
    }

    SaltTheme {
        // Read inside the SaltTheme block and used only as the horizontal gap between cards within
        // a row.
        val spacing = SaltTheme.spacing.spacingS0
        // The 70 dp bottom content padding adds empty space after the last row inside the
        // scrollable area.
        LazyColumn(
            contentPadding = PaddingValues(bottom = 70.dp),
        ) {
            addChannelItems(channels, itemsPerRow, spacing)
        }
    }
}
