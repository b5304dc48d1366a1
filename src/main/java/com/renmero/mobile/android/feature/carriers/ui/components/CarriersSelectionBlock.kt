/*
 * Renders delivery options as one horizontal row of equally wide selectable boxes, each filled by
 * a carrier row (remote image plus subtitle) or a method row (local vector icon plus title), with
 * an optional full-width "show more" button beneath. Selection is not stored here: the caller
 * passes selectedId and receives taps through onCarrierSelected, so the highlighted box changes
 * only when the caller supplies a new id.
 */
package com.renmero.mobile.android.feature.carriers.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.image
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.feature.carriers.ui.components.model.DeliveryOptionViewState
import com.renmero.mobile.android.feature.slot.R

private val iconSize = 28.dp

/**
 * Private fixed list of four carriers, reachable from outside only through getCarriers.
 */
private val carriers = listOf(
    DeliveryOptionViewState.Carrier("c1", "Name1", "1$ - 2$", ""),
    DeliveryOptionViewState.Carrier("c2", "Name2", "1$ - 2$", ""),
    DeliveryOptionViewState.Carrier("c3", "Name3", "1$ - 2$", ""),
    DeliveryOptionViewState.Carrier("c4", "Name4", "1$ - 2$", ""),
)

@Composable
fun CarriersSelectionBlock(
    modifier: Modifier = Modifier,
    carriersList: List<DeliveryOptionViewState>,
    selectedId: String? = null,
    onCarrierSelected: (DeliveryOptionViewState) -> Unit,
    onShowMoreClick: () -> Unit,
    showMoreButton: Boolean,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0),
            verticalAlignment = Alignment.Top
        ) {
            // The row never wraps, so every entry in carriersList must fit one line; weight(1f)
            // gives each box an equal share, e.g. four items each get a quarter of the width left
            // after three spacingQ0 gaps.
            carriersList.forEach { item ->
                SelectableCarriersBox(
                    modifier = Modifier.weight(1f),
                    selected = selectedId == item.id,
                    onClick = { onCarrierSelected(item) }
                ) {
                    // Branches on the option's type to choose its inner content; the tapped item
                    // is passed to onCarrierSelected unchanged.
                    when (item) {
                        is DeliveryOptionViewState.Carrier -> CarrierRow(carrier = item)
                        is DeliveryOptionViewState.Method -> MethodRow(method = item)
                    }
                }
            }
        }

        if (showMoreButton) {
            // The top padding reuses the row's spacing so the gap above the button matches the
            // gaps between boxes.
            SaltButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SaltTheme.spacing.spacingQ0),
                text = stringResource(id = R.string.show_more),
                type = SaltButtonType.SecondaryLight,
                onClick = onShowMoreClick
            )
        }
    }
}

@Composable
private fun CarrierRow(carrier: DeliveryOptionViewState.Carrier) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        image(
            Modifier.size(iconSize),
            carrier.imageUrl,
            "Carrier",
        )
        // Carriers show their subtitle rather than their name next to the icon.
        Text(
            text = carrier.subtitle,
            style = SaltTheme.typography.textStyle9,
            modifier = Modifier.padding(start = SaltTheme.spacing.spacingO0),
        )
    }
}

@Composable
private fun MethodRow(method: DeliveryOptionViewState.Method) {
    // Because this when is an expression with no else branch, adding a DeliveryMethod value stops
    // compilation until it gets an icon here.
    val iconRes = when (method.deliveryMethod) {
        DeliveryMethod.CUSTOMER_COLLECTION -> R.drawable.ic_customer_collection
        DeliveryMethod.HOME_DELIVERY -> R.drawable.ic_home_delivery
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            imageVector = ImageVector.vectorResource(id = iconRes),
            contentDescription = "Carrier",
            modifier = Modifier.size(iconSize),
        )
        // Methods show their title, unlike carriers, which show a subtitle.
        Text(
            text = method.title,
            style = SaltTheme.typography.textStyle9,
            modifier = Modifier.padding(start = SaltTheme.spacing.spacingO0),
        )
    }
}

fun getCarriers() = carriers
