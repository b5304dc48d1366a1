/*
 * Adds the rows of a simple delivery-slot layout to a lazy list: an optional divider and address
 * card, then an estimated-delivery card with a selection button. The only entry point is
 * simpleSlotContent. It reads everything from SimpleSlotContentData: the state supplies the
 * address, title, price, description and slot reference, and the callbacks receive the
 * change-address tap. The two private composables draw only what they are given and report taps
 * through the lambdas passed to them. A chosen slot leaves through onSlotSelected, and only when
 * the state holds a slot reference.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.simple

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.common.reference.SlotReference
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation

/**
 * Renders a tappable card with a fixed heading from resources, then the address name, then its
 * description. The whole SaltBox is the click target and is passed isEnabled = true, so a tap on
 * any part of the card calls onClick. A null name is shown as an empty Text rather than skipped,
 * so the spacers and the description keep their positions.
 */
@Composable
private fun ChangeAddressBlock(modifier: Modifier, address: DeliveryLocation, onClick: () -> Unit) {
    SaltTheme {
        SaltBox(
            modifier = modifier.fillMaxWidth(),
            isEnabled = true,
            onClick = onClick,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.X0),
                    color = SaltTheme.colors.colorT1,
                    style = SaltTheme.typography.textStyle5,
                )

                Spacer(Modifier.height(SaltTheme.spacing.spacingQ0))

                Text(
                    text = address.deliveryLocationAddress.name ?: "",
                    color = colorResource(id = R.color.m1),
                    style = SaltTheme.typography.textStyle3,
                )

                Spacer(Modifier.height(SaltTheme.spacing.spacingN0))

                Text(
                    text = address.deliveryLocationAddress.description,
                    color = colorResource(id = R.color.m1),
                    style = SaltTheme.typography.textStyle4,
                )
            }
        }
    }
}

/**
 * Draws the icon on the left and a column on its right holding the title, price and optional
 * description. Every text uses the same resource colour and differs only in typography style.
 */
@Composable
private fun EstimatedDeliveryBlock(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    price: String,
    description: String?,
) {
    SaltTheme {
        SaltBox(modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = "",
                )

                Spacer(Modifier.width(SaltTheme.spacing.spacingO0))

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = title,
                        color = colorResource(id = R.color.m1),
                        style = SaltTheme.typography.textStyle3,
                    )

                    Spacer(Modifier.height(SaltTheme.spacing.spacingO0))

                    Text(
                        text = price,
                        color = colorResource(id = R.color.m1),
                        style = SaltTheme.typography.textStyle12,
                    )

                    Spacer(Modifier.height(SaltTheme.spacing.spacingO0))

                    // A null description draws nothing, but the spacer above is always added. That
                    // leaves a gap of spacingO0 below the price.
                    description?.let {
                        Text(
                            text = it,
                            color = colorResource(id = R.color.m1),
                            style = SaltTheme.typography.textStyle7,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Must be called from a lazy list content builder because it extends LazyListScope. With an
 * address it adds three items: the divider, the address card and the delivery item. Without one it
 * adds only the delivery item.
 */
internal fun LazyListScope.simpleSlotContent(data: SimpleSlotContentData, onSlotSelected: (SlotReference) -> Unit) {
    val deliveryLocation = data.state.address
    if (deliveryLocation != null) {
        // Light-grey strip of spacingS0 height that separates the address card from whatever
        // precedes it in the list.
        item {
            Spacer(
                modifier = Modifier
                    .height(SaltTheme.spacing.spacingS0)
                    .background(Color.LightGray)
                    .fillMaxWidth(),
            )
        }
        item {
            // The bound method reference makes a tap on the card call onChangeAddressClicked on
            // the callbacks object that data holds.
            ChangeAddressBlock(
                modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
                address = deliveryLocation,
                onClick = data.callbacks::onChangeAddressClicked,
            )
        }
    }

    val state = data.state
    // The card and the button share a single item, so the list lays them out and scrolls them as
    // one unit.
    item {
        // The icon is passed positionally after the named modifier. This compiles only while
        // modifier stays in its own first position, so reordering the named arguments ahead of it
        // would break the call.
        EstimatedDeliveryBlock(
            modifier = Modifier.padding(
                start = SaltTheme.spacing.spacingS0,
                end = SaltTheme.spacing.spacingS0,
                top = SaltTheme.spacing.spacingS0,
            ),
            R.drawable.r,
            title = state.title,
            price = state.price,
            description = state.description,
        )

        // The button is always shown. If slotReference is null, let skips the call, so a tap
        // leaves onSlotSelected uncalled and does nothing.
        SaltButton(
            modifier = Modifier
                .padding(SaltTheme.spacing.spacingS0)
                .fillMaxWidth(),
            text = stringResource(id = R.string.i),
            type = SaltButtonType.Action,
            onClick = {
                state.slotReference?.let { onSlotSelected(it) }
            },
        )
    }
}
