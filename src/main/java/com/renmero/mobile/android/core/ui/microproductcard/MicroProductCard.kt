/*
 * Draws a compact product card with a fixed height, a square image, a title of up to two lines and
 * a price row. Both public composables pass title, image and price to one private layout and put
 * their own element at the end of the price row. MicroProductCard puts an interactive counter
 * there, and MicroProductCardAdded puts a read-only quantity badge. The counter keeps its own
 * quantity, starts from the quantity argument and reports each accepted change through
 * onQuantityChange. defaultAccessibilityContent builds the spoken descriptions that the counter
 * resolves.
 */
package com.renmero.mobile.android.core.ui.microproductcard

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.Counter
import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.core.ui.image
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView

/**
 * Width given to the counter and its decrease button in MicroProductCard.
 */
private val cardWidth: Dp = 144.dp
/**
 * Height and minimum width of the added-quantity badge, so a one-digit count shows as a 40dp
 * square.
 */
private val counterSize: Dp = 40.dp
/**
 * Enforced with requiredHeight, so the card keeps this height whatever constraints its parent
 * gives.
 */
private val cardHeight: Dp = 108.dp

/**
 * Shows the card with a counter whose quantity is held locally, so taps update at once. Passing a
 * null onQuantityChange turns the whole counter off, not only the decrease button.
 */
@Suppress("LongParameterList")
@Composable
public fun MicroProductCard(
    microProductAccessibilityContent: MicroProductAccessibilityContent,
    title: String,
    image: String,
    price: String,
    counterState: CounterState,
    quantity: ProductQuantity,
    modifier: Modifier = Modifier,
    onQuantityChange: ((quantity: Int) -> Unit)?,
    onMaxQuantity: () -> Unit,
    onTimeRestricted: () -> Unit,
) {
    MicroProductCardLayout(
        title = title,
        image = image,
        price = price,
        modifier = modifier,
    ) {
        // Keyed on quantity and counterState: when either changes, local edits are dropped and the
        // count restarts from quantity.value.
        var inputQuantity by remember(quantity, counterState) {
            mutableIntStateOf(quantity.value)
        }
        val cardWidthModifier =
            Modifier.width(cardWidth)

        // Builds on cardWidthModifier, so the decrease button gets both the card width and the
        // dimension height.
        val buttonHeightModifier =
            cardWidthModifier.height(dimensionResource(id = R.dimen.s))

        // Lets the counter grow past its minimum width and height if its content needs more room.
        val cardWrapContentHeight =
            Modifier.wrapContentHeight().defaultMinSize(minWidth = cardWidth, minHeight = dimensionResource(id = R.dimen.s))

        Counter(
            id = inputQuantity,
            counterState = counterState,
            decreaseButtonModifier = buttonHeightModifier,
            counterModifier = cardWrapContentHeight,
            accessibilityText = microProductAccessibilityContent.decreaseContentDescription.resolve(
                quantity = inputQuantity,
                title = title,
            ),
            accessibilityCounterText = microProductAccessibilityContent.quantityContentDescription.resolve(
                quantity = inputQuantity,
                title = title,
            ),
            accessibilityIncreaseText = microProductAccessibilityContent.increaseContentDescription.resolve(
                quantity = inputQuantity,
                title = title,
            ),
            enableDecrease = inputQuantity > 0 && onQuantityChange != null,
            enabled = onQuantityChange != null,
            // Returns whether the change was applied; the quantity never goes below zero.
            onValueChange = { quantityChange ->
                val isApplied = inputQuantity + quantityChange >= 0
                if (isApplied) {
                    // The local state is updated before the callback, so the caller gets the new
                    // total. For example, 2 with +1 sends 3, while 1 with -2 would give -1, so
                    // nothing changes and no call is made.
                    inputQuantity = inputQuantity + quantityChange
                    onQuantityChange?.invoke(inputQuantity)
                }
                isApplied
            },
            onMaxQuantity = onMaxQuantity,
            onTimeRestricted = onTimeRestricted,
        )
    }
}

/**
 * Shows the card in its already-added form, with a fixed count and no controls. The description
 * resource is formatted with quantity as its argument.
 */
@Composable
public fun MicroProductCardAdded(
    title: String,
    image: String,
    price: String,
    quantity: Int,
    @StringRes
    quantityContentDescRes: Int,
    modifier: Modifier = Modifier,
) {
    MicroProductCardLayout(
        title = title,
        image = image,
        price = price,
        modifier = modifier,
    ) {
        AddedQuantityLabel(quantity, stringResource(quantityContentDescRes, quantity))
    }
}

/**
 * Shared card frame. Merging descendant semantics lets accessibility services read the image,
 * title, price and slot content as one node.
 */
@Composable
private fun MicroProductCardLayout(
    title: String,
    image: String,
    price: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    CardView(
        modifier =
            modifier
                .requiredHeight(cardHeight)
                .semantics(mergeDescendants = true) { },
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(SaltTheme.spacing.contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The image takes the row's height and stays square. A null content description leaves
            // it out of the spoken text, and the same drawable is shown while loading and when the
            // image fails.
            image(
                modifier = Modifier.aspectRatio(1f),
                model = image,
                contentDescription = null,
                placeholder = painterResource(id = R.drawable.w),
                fallback = painterResource(id = R.drawable.w),
            )
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = SaltTheme.spacing.itemGap),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weighted box takes the leftover vertical space, which pushes the price row
                // to the bottom of the card.
                Box(modifier = Modifier.weight(weight = 1f)) {
                    Text(
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        text = title,
                        style = SaltTheme.typography.titleStyle,
                    )
                }
                Row(
                    modifier = Modifier.wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = price,
                        modifier = Modifier.padding(end = SaltTheme.spacing.itemGap),
                        style = SaltTheme.typography.priceStyle,
                    )
                    // The spacer takes the leftover width, so content() sits at the end of the
                    // row, away from the price.
                    Spacer(modifier = Modifier.weight(weight = 1f))
                    content()
                }
            }
        }
    }
}

/**
 * Small badge showing the added count. Its spoken text comes from contentDescription, not from the
 * number itself.
 */
@Composable
private fun AddedQuantityLabel(quantity: Int, contentDescription: String) {
    // Keyed on quantity, so the text is made again only when the count changes.
    val quantityText = remember(quantity) { quantity.toString() }

    val modifier =
        Modifier
            .height(counterSize)
            .widthIn(min = counterSize)
            .semantics(mergeDescendants = false) {
                this.contentDescription = contentDescription
                testTag = ADDED_QUANTITY_TEST_TAG
            }

    CardView(modifier = modifier) {
        Box(contentAlignment = Alignment.Center) {
            Text(
                modifier = Modifier.padding(SaltTheme.spacing.contentPadding).clearAndSetSemantics { testTag = quantityText },
                text = quantityText,
                style = SaltTheme.typography.labelStyle,
            )
        }
    }
}

private const val ADDED_QUANTITY_TEST_TAG = "added_quantity_test_tag"

/**
 * Increase and decrease use the Simple variant. Quantity and added quantity use WithQuantity.
 * MicroProductCard resolves the decrease, quantity and increase entries with the current count and
 * the title.
 */
fun defaultAccessibilityContent(): MicroProductAccessibilityContent =
    MicroProductAccessibilityContent(
        increaseContentDescription =
            MicroProductAccessibilityContent.StringResource.Simple(R.string.e1),
        quantityContentDescription =
            MicroProductAccessibilityContent.StringResource.WithQuantity(R.string.g1),
        decreaseContentDescription =
            MicroProductAccessibilityContent.StringResource.Simple(R.string.d1),
        addedQuantityContentDescription =
            MicroProductAccessibilityContent.StringResource.WithQuantity(R.string.f1),
    )
