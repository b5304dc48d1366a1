/*
 * Lays out delivery addresses as rows of navigation cards inside a lazy list. deliveryAddresses
 * passes the list to itemsInRows with a fixed horizontal gap. For each item it builds a padding
 * modifier from the item's index and hands it to deliveryAddressCard. That function maps the UI
 * model onto a title, labels and an optional alert, then renders NavigationCardScreen. A click
 * reports only the item's index, so callers must look it up in the same list they passed in.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.deliveryaddress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.list.itemsInRows
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.CardContent
import com.renmero.mobile.android.core.ui.salt.legacy.CardLabel
import com.renmero.mobile.android.core.ui.salt.legacy.CardTitle
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardAlert
import com.renmero.mobile.android.core.ui.salt.legacy.NavigationCardScreen
import com.renmero.mobile.android.lib.address.ui.model.DeliveryAddressUIModel

@Composable
private fun deliveryAddressCard(
    model: DeliveryAddressUIModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The description label gets a separate content description from descAccessibility, while the
    // second label is given only its text.
    val content = CardContent(
        title = CardTitle(title = model.title),
        label = CardLabel(
            label = model.desc,
            contentDescription = model.descAccessibility,
        ),
        secondLabel = CardLabel(
            label = model.additionalText,
        ),
    )
    // Only show an alert banner when there is a non-blank message
    val alert = model.alertMessage?.takeIf { it.isNotBlank() }?.let {
        // A null, empty or whitespace-only alertMessage leaves alert null, so no banner is drawn;
        // any other message is shown with the Action status.
        NavigationCardAlert(text = it, status = AlertBannerStatus.Action)
    }
    NavigationCardScreen(cardContent = content, modifier = modifier, onClick = onClick, alert = alert)
}

internal fun LazyListScope.deliveryAddresses(
    locations: List<DeliveryAddressUIModel>,
    itemsPerRow: Int,
    horizontalSpace: Dp,
    onItemClick: (location: Int) -> Unit,
) {
    itemsInRows(locations, itemsPerRow, Arrangement.spacedBy(horizontalSpace)) { index, item ->
        // The first row gets a different top padding than the following rows
        val itemModifier = Modifier
            .fillMaxHeight()
            .padding(
                bottom = SaltTheme.spacing.spacingQ0,
                top = when {
                    // Top padding depends only on the index: with itemsPerRow 2, indexes 0 and 1
                    // get spacingS0 and index 2 onward gets spacingQ0.
                    index < itemsPerRow -> SaltTheme.spacing.spacingS0
                    else -> SaltTheme.spacing.spacingQ0
                },
            )
        // The click lambda captures this item's index, so onItemClick receives the position rather
        // than the model.
        deliveryAddressCard(
            model = item,
            modifier = itemModifier,
            onClick = { onItemClick(index) },
        )
    }
}
