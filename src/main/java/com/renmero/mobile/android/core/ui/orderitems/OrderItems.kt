/*
 * Draws an order-items card in Compose. The card has a header with the order title and the total
 * quantity. Below it sits either an expanded list of products, grouped or flat, or a row of
 * thumbnails that shows as many images as fit plus a "+N" count for the rest. OrderItems wraps
 * OrderItemsContent in a styled Card, and OrderItemsContent keeps the saveable expanded flag and
 * chooses what appears under the header. The carousel reads its available width from
 * BoxWithConstraints and splits the items with splitThumbnails. When some items don't fit, it
 * splits a second time with extra room held back for the count label.
 */
package com.renmero.mobile.android.core.ui.orderitems

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.R
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.image
import com.renmero.mobile.android.core.ui.productview.ProductView
import com.renmero.mobile.android.core.ui.productview.ProductViewContent
import com.renmero.mobile.android.core.ui.utils.ComposableWidthCalculator

/**
 * Draws one ProductView per item with no keys, so an empty list draws nothing. The spoken
 * description is built from a different string resource than the visible name, though both are
 * formatted with quantity and title.
 */
@Composable
fun ProductItemsList(
    items: List<OrderItemUiModel>,
) {
    items.forEach { item ->
        val productContentDescription = stringResource(
            R.string.a,
            item.quantity,
            item.title
        )
        ProductView(
            productViewContent = ProductViewContent(
                productName = stringResource(
                    R.string.n0,
                    item.quantity,
                    item.title
                ),
                imageUrl = item.imageUrl,
            ),
            modifier = Modifier
                .padding(
                    SaltTheme.spacing.xSmall,
                )
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops whatever the ProductView exposes, so screen
                    // readers hear only this one description per item.
                    contentDescription = productContentDescription
                },
        )
    }
}

@Composable
fun OrderItemsThumbnailCarousel(
    itemList: List<OrderItemUiModel>,
    modifier: Modifier = Modifier,
    showShadow: Boolean = true,
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .testTag("order-items-thumbnail-carousel"),
    ) {
        val imageThumbnailSize = dimensionResource(R.dimen.X)
        val contentWidth = dimensionResource(R.dimen.Z)

        // Worked example: maxWidth 260dp, thumbnailSize 64dp, spacing 8dp and 6 items give (260 +
        // 8) / 64 = 4.18, truncated to 4. That leaves 4 visible and 2 hidden.
        val (maxVisibleThumbnails, hiddenThumbnails) = splitThumbnails(
            maxWidth = maxWidth,
            thumbnailSize = imageThumbnailSize,
            spacing = contentWidth,
            itemCount = itemList.size,
        )

        // This first split reserves no room for the "+N" label, so the label only costs width once
        // there is overflow.
        if (hiddenThumbnails <= 0) {
            ThumbnailRow(
                itemList = itemList,
                maxVisibleThumbnails = maxVisibleThumbnails,
                showShadow = showShadow,
            )
        } else {
            // Overflow path: the split is redone with width held back for the count label, so
            // fewer thumbnails may be shown.
            ConstrainedThumbnailCarousel(
                itemList = itemList,
                hiddenThumbnails = hiddenThumbnails,
                maxWidth = maxWidth,
                showShadow = showShadow,
            )
        }
    }
}

/**
 * Callers must keep maxVisibleThumbnails no larger than itemList.size, because items are read by
 * index. splitThumbnails guarantees this through minOf.
 */
@Composable
fun ThumbnailRow(
    itemList: List<OrderItemUiModel>,
    maxVisibleThumbnails: Int,
    hiddenThumbnails: Int = 0,
    showShadow: Boolean = true,
) {
    // Top padding is added only in the shadowed style.
    Row(
        modifier = if (showShadow) Modifier.padding(top = SaltTheme.spacing.small) else Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A count of zero or less gives an empty range, so no images are drawn.
            for (i in 0 until maxVisibleThumbnails) {
                // The outer edges get the smaller xxxSmall inset and inner gaps get small on each
                // side. A single thumbnail gets xxxSmall on both sides.
                val startPadding = if (i == 0) SaltTheme.spacing.xxxSmall else SaltTheme.spacing.small
                val endPadding = if (i == maxVisibleThumbnails - 1) SaltTheme.spacing.xxxSmall else SaltTheme.spacing.small

                // The same drawable serves while loading and on failure, so a broken URL looks
                // like a pending one.
                image(
                    model = itemList[i].imageUrl,
                    modifier = Modifier
                        .padding(
                            start = startPadding,
                            top = SaltTheme.spacing.small,
                            end = endPadding,
                            bottom = SaltTheme.spacing.small,
                        )
                        .size(dimensionResource(R.dimen.W)),
                    contentDescription = itemList[i].title,
                    placeholder = painterResource(R.drawable.M),
                    error = painterResource(R.drawable.M),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // The default of 0 keeps the "+N" label out of the all-fit path used by
        // OrderItemsThumbnailCarousel.
        if (hiddenThumbnails > 0) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                ExtraItemsCount(count = hiddenThumbnails)
            }
        }
    }
}

@Composable
fun ConstrainedThumbnailCarousel(
    itemList: List<OrderItemUiModel>,
    hiddenThumbnails: Int,
    maxWidth: Dp,
    showShadow: Boolean = true,
) {
    // ComposableWidthCalculator passes a Dp into the extra lambda, and splitThumbnails subtracts
    // it from maxWidth. Continuing the 260dp example with extra 24dp: (260 - 24 + 8) / 64 = 3.81,
    // so 3 are visible and 3 hidden.
    ComposableWidthCalculator(
        content = {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.padding(horizontal = SaltTheme.spacing.xxSmall),
            ) {
                // This label uses the hidden count passed in from the first split, not the count
                // recomputed inside the extra lambda.
                ExtraItemsCount(count = hiddenThumbnails)
            }
        },
        extra = { extraWidth ->
            val imageThumbnailSize = dimensionResource(R.dimen.X)
            val contentWidth = dimensionResource(R.dimen.Z)

            val (maxVisibleThumbnails, hiddenThumbnails) = splitThumbnails(
                maxWidth = maxWidth,
                thumbnailSize = imageThumbnailSize,
                spacing = contentWidth,
                itemCount = itemList.size,
                extraWidth,
            )

            ThumbnailRow(
                itemList = itemList,
                maxVisibleThumbnails = maxVisibleThumbnails,
                hiddenThumbnails = hiddenThumbnails,
                showShadow = showShadow,
            )
        },
    )
}

/**
 * The card's bottom padding shrinks whenever showCarousel is set, whether or not the card is
 * expanded.
 */
@Composable
fun OrderItems(modifier: Modifier = Modifier, orderItemsUiModel: OrderItemsUiModel, onExpandedChange: ((Boolean) -> Unit)?) {
    OrderItemsCard(
        modifier = modifier
            .wrapContentHeight()
            .testTag("order-items-component"),
        enabledPadding = orderItemsUiModel.showCarousel,
        showShadow = orderItemsUiModel.showShadow,
    ) {
        OrderItemsContent(orderItemsUiModel, onExpandedChange)
    }
}

/**
 * Shadowed cards take one elevation resource and no border. Flat cards take the other elevation
 * resource plus a themed border stroke.
 */
@Composable
private fun OrderItemsCard(modifier: Modifier = Modifier, enabledPadding: Boolean, showShadow: Boolean, content: @Composable () -> Unit) {
    val contentPadding = PaddingValues(
        start = SaltTheme.spacing.medium,
        top = SaltTheme.spacing.medium,
        end = SaltTheme.spacing.medium,
        bottom = if (enabledPadding) SaltTheme.spacing.small else SaltTheme.spacing.medium,
    )

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.r)),
        backgroundColor = colorResource(R.color.Z0),
        elevation = run {
            if (showShadow) {
                dimensionResource(R.dimen.k)
            } else {
                dimensionResource(R.dimen.l)
            }
        },
        border = if (showShadow) {
            null
        } else {
            BorderStroke(dimensionResource(R.dimen.j), SaltTheme.colors.border)
        },
        content = {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.padding(contentPadding),
                content = { content() },
            )
        },
    )
}

/**
 * With group split enabled, items comes from allItems and is ignored; each group draws its own
 * header followed by its items.
 */
@Composable
fun OrderItemsExpandedList(
    items: List<OrderItemUiModel>,
    itemsPerGroups: List<OrderItemsPerGroupUIModel>,
    isGroupSplitEnabled: Boolean,
) {
    Column(
        modifier = Modifier
            .padding(top = SaltTheme.spacing.small)
            .testTag("order-items-expanded-list"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (isGroupSplitEnabled) {
            itemsPerGroups.forEachIndexed { index, group ->
                val topPadding = if (index == 0) 0.dp else SaltTheme.spacing.small
                GroupNameText(group.groupName, topPadding)
                ProductItemsList(group.items)
            }
        } else {
            ProductItemsList(items)
        }
    }
}

@Composable
fun GroupNameText(groupName: String, topPadding: Dp) {
    Text(
        modifier = Modifier.padding(
            start = 0.dp,
            top = topPadding,
            end = 0.dp,
            bottom = SaltTheme.spacing.small,
        ),
        text = "Sold by: $groupName",
        style = SaltTheme.typography.labelSmall,
    )
}

@Composable
fun OrderItemsContent(data: OrderItemsUiModel, onExpandedChange: ((Boolean) -> Unit)?) {
    // rememberSaveable keeps the expanded flag across configuration changes and process
    // recreation, and the card starts collapsed.
    var expanded by rememberSaveable { mutableStateOf(false) }

    // The caller's callback, if any, receives the new value before local state flips. Button taps
    // and the accessibility action both go through this lambda.
    val expandAction = {
        val newExpanded = !expanded
        onExpandedChange?.invoke(newExpanded)
        expanded = newExpanded
    }

    // This label serves both as the button's click label and as the custom accessibility action's
    // label.
    val expandLabel = if (expanded) {
        stringResource(R.string.l)
    } else {
        stringResource(R.string.l0)
    }

    // Total is the sum of quantities, not the line count. For example, quantities 2, 1 and 3 give
    // 6, which is passed both as the plural selector and as the format argument. It is recomputed
    // only when data changes.
    val itemsCount = remember(data) { data.allItems.sumOf { it.quantity } }
    val pluralResource = pluralStringResource(R.plurals.a, itemsCount, itemsCount)

    val headerDescription = "${data.title}, $pluralResource"
    // While collapsed, the whole column merges into a single node with the header text and an
    // expand action, so screen readers can expand without finding the button. Once expanded,
    // nothing is merged, so each listed product stays separately reachable.
    val headerModifier = if (expanded) {
        Modifier
    } else {
        Modifier.semantics(mergeDescendants = true) {
            contentDescription = headerDescription

            customActions = listOf(
                CustomAccessibilityAction(
                    label = expandLabel,
                    action = {
                        expandAction()
                        true
                    },
                ),
            )
        }
    }

    Column(
        modifier = headerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // While collapsed the merged column above already describes the header
            OrderItemsHeader(
                data.title,
                pluralResource,
                Modifier
                    .clearAndSetSemantics {
                        // When expanded, the column no longer merges, so the header node itself
                        // must carry the description.
                        this.contentDescription = if (expanded) {
                            headerDescription
                        } else {
                            ""
                        }
                    },
            )

            // Without accordionEnabled no button is drawn.
            if (data.accordionEnabled) {
                Spacer(Modifier.width(SaltTheme.spacing.xSmall))

                ExpandCollapseButton(
                    expanded = expanded,
                    expandLabel = expandLabel,
                    onClick = expandAction,
                )
            }
        }

        // Expanded always shows the list, whatever showCarousel says. Collapsed with showCarousel
        // false shows only the header.
        if (expanded) {
            OrderItemsExpandedList(
                items = data.allItems,
                itemsPerGroups = data.itemsPerGroup,
                isGroupSplitEnabled = data.groupSplitEnabled,
            )
        } else if (data.showCarousel) {
            OrderItemsThumbnailCarousel(
                itemList = data.allItems,
                modifier = Modifier
                    .clearAndSetSemantics {
                        // Clearing semantics hides each thumbnail's description from accessibility
                        // and keeps only the test tag.
                        testTag = "order-items-thumbnail-carousel"
                    },
            )
        }
    }
}

/**
 * The icon has a null description, so the click label and the Button role describe the control.
 */
@Composable
fun ExpandCollapseButton(expanded: Boolean, expandLabel: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(dimensionResource(R.dimen.Y))
            .clickable(
                onClick = onClick,
                role = Role.Button,
                onClickLabel = expandLabel,
            )
            .clearAndSetSemantics {
                testTag = "order-items-expand-collapse-button"
            },
        contentAlignment = Alignment.TopStart,
        content = {
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = if (expanded) R.drawable.c else R.drawable.a,
                ),
                contentDescription = null,
                tint = colorResource(R.color.m1),
            )
        },
    )
}

/**
 * Declared on RowScope so weight(1f) can claim the space left beside the expand button.
 */
@Composable
fun RowScope.OrderItemsHeader(title: String, itemsCount: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.weight(1f),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Text(
                modifier = Modifier.weight(1f, fill = false),
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SaltTheme.typography.titleSmall,
            )
            Spacer(
                Modifier.width(SaltTheme.spacing.xSmall),
            )
            Text(
                text = itemsCount,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SaltTheme.typography.bodySmall,
            )
        },
    )
}

@Composable
fun ExtraItemsCount(count: Int) {
    // For example, a count of 3 gives "+3", rebuilt only when the count changes.
    val description = remember(count) { "+$count" }
    Text(
        text = description,
        style = SaltTheme.typography.labelSmall,
    )
}

// Returns how many thumbnails fit into the available width and how many are left over.
@Composable
private fun splitThumbnails(maxWidth: Dp, thumbnailSize: Dp, spacing: Dp, itemCount: Int, extra: Dp = 0.dp): Pair<Int, Int> {
    // Keyed on every input, so the split is recomputed only when width, sizes, count or reserved
    // width change. Dividing Dp by Dp yields a Float, and toInt truncates it toward zero.
    return remember(maxWidth, thumbnailSize, spacing, itemCount, extra) {
        val maxVisibleThumbnails = minOf(
            itemCount,
            ((maxWidth - extra + spacing) / thumbnailSize).toInt(),
        )
        // This is zero when every item fits, which is how callers tell the two layouts apart.
        val hiddenThumbnails = itemCount - maxVisibleThumbnails
        Pair(maxVisibleThumbnails, hiddenThumbnails)
    }
}
