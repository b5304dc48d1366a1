/*
 * Turns split-basket checkout groups into lazy-list items, drawn as rounded cards built from
 * stacked list items. checkoutGroups walks the groups and counts the ones that are not OuOfStock,
 * for "N of M" labels. It then looks up each group's id in isExpandedMap to choose the expanded
 * layout (title, slot line, product rows, summary, bottom button) or the collapsed one (a single
 * clickable block followed by the bottom button). useComposableSummaryView switches both layouts
 * between SummaryWidget plus SummaryButtonLayout and separate summary-line cards plus
 * GroupCheckoutButton. Item keys are built from each group's shipping group id, so those ids must
 * be unique across the list.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.list.itemsInRows
import com.renmero.mobile.android.core.ui.orderitems.OrderItemUiModel
import com.renmero.mobile.android.core.ui.orderitems.ProductItemsList
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.core.ui.utils.DynamicCard
import com.renmero.mobile.android.core.ui.utils.DynamicCardConfig
import com.renmero.mobile.android.core.ui.utils.TopRoundedDynamicCard
import com.renmero.mobile.android.core.ui.utils.endBorder
import com.renmero.mobile.android.core.ui.utils.addBottomRoundedCardItem
import com.renmero.mobile.android.core.ui.utils.addDynamicCardItem
import com.renmero.mobile.android.core.ui.utils.addTopRoundedCardItem
import com.renmero.mobile.android.core.ui.utils.startBorder
import com.renmero.mobile.android.core.util.toContentDescription
import com.renmero.mobile.android.feature.basket.ui.split.components.GroupCheckoutButton
import com.renmero.mobile.android.feature.basket.ui.split.components.GroupSummary
import com.renmero.mobile.android.feature.basket.ui.split.components.GroupTitle
import com.renmero.mobile.android.feature.basket.ui.split.components.RemoveOutOfStockButton
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.feature.basket.ui.split.model.CheckoutUiData
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModelsPerGroup
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.widget.AmountData
import com.renmero.mobile.android.lib.summarywidget.widget.LabelData
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryButtonLayout
import com.renmero.mobile.android.lib.summarywidget.widget.compose.SummaryWidget
import com.renmero.mobile.android.lib.summarywidget.widget.compose.amountSummaryLine
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.feature.basket.R

/**
 * Analytics list shared by every product card here, so impressions are attributed to the basket
 * screen's OTHER section.
 */
private val basketSectioned =
    AnalyticsProductListImpl.Sectioned(
        ImpressionScreenName.BASKET,
        ImpressionScreenSection.OTHER,
    )

/**
 * Must run inside composition because colorResource and dimensionResource are composable. The
 * item-spacing dimension is used twice: as the gap between cards in a row and as the card's inner
 * horizontal padding.
 */
@Composable
fun groupCardConfig(): DynamicCardConfig {
    val dynamicCardBackgroundColor = colorResource(R.color.dynamic_card_background)
    val dynamicCardCorner = dimensionResource(R.dimen.dynamic_card_corner)
    val dynamicCardBorderColor = SaltTheme.colors.k1
    val spaceBetweenItems = dimensionResource(R.dimen.dynamic_card_space_between_items)
    val dynamicCardBorderWidth = SaltTheme.spacing.spacingT1

    return DynamicCardConfig(
        cardBackgroundColor = dynamicCardBackgroundColor,
        cornerSize = dynamicCardCorner,
        borderWidth = dynamicCardBorderWidth,
        borderColor = dynamicCardBorderColor,
        horizontalPadding = spaceBetweenItems,
    )
}

/**
 * Splits the products into rows of expandedItemsColumnCount cards. Each row paints the card
 * background and side borders, so the rows look like one continuous card between the top and
 * bottom rounded items. The key is built from the product reference id alone.
 */
private fun LazyListScope.productItemsGrid(
    itemsDetailed: List<ProductUIModel>,
    expandedItemsColumnCount: Int,
    cardConfig: DynamicCardConfig,
    itemIndexes: Map<RetailerProductReference, Int>,
    callbacks: ProductCallbacks?,
) {
    itemsInRows(
        items = itemsDetailed,
        itemsPerRow = expandedItemsColumnCount,
        horizontalArrangement = Arrangement.spacedBy(cardConfig.horizontalPadding),
        key = { _, product -> "item_${product.product.retailerProductReference.id}" },
        rowModifier =
            Modifier
                .background(cardConfig.cardBackgroundColor)
                .startBorder(cardConfig.borderWidth, cardConfig.borderColor)
                .endBorder(cardConfig.borderWidth, cardConfig.borderColor)
                .padding(horizontal = cardConfig.horizontalPadding),
    ) { index, item ->
        // Falls back to the position in the grid when the product has no basket-wide index
        val itemIndex = itemIndexes[item.product.retailerProductReference] ?: index
        ComposableProductCard(
            productUIModel = item,
            index = itemIndex,
            callbacks = callbacks,
            analyticsProductList = basketSectioned,
        )
    }
}

/**
 * Same row layout as productItemsGrid but with no background or side borders. Used for the
 * single-group screen, where products are not framed in a card.
 */
private fun LazyListScope.productGridItems(
    items: List<ProductUIModel>,
    expandedItemsColumnCount: Int,
    itemsIndexes: Map<RetailerProductReference, Int>,
    cardConfig: DynamicCardConfig,
    callbacks: ProductCallbacks?,
) {
    itemsInRows(
        items = items,
        itemsPerRow = expandedItemsColumnCount,
        horizontalArrangement = Arrangement.spacedBy(cardConfig.horizontalPadding),
        key = { _, product -> "item_${product.product.retailerProductReference.id}" },
    ) { index, item ->
        val itemIndex = itemsIndexes[item.product.retailerProductReference] ?: index
        ComposableProductCard(
            productUIModel = item,
            index = itemIndex,
            callbacks = callbacks,
            analyticsProductList = basketSectioned,
        )
    }
}

/**
 * Public entry point. Example: for [Regular, Regular, OuOfStock], regularGroupsAmount is 2 and the
 * groups get indexes 1, 2 and 3. A group id missing from isExpandedMap renders collapsed.
 */
fun LazyListScope.checkoutGroups(
    groups: List<BasketSplitGroupUI>,
    isExpandedMap: Map<Any, Boolean>,
    productCallbacks: ProductCallbacks? = null,
    expandedItemsColumnCount: Int = 1,
    removeOutOfStockLoading: Boolean = false,
    useComposableSummaryView: Boolean = false,
    onEmptyOutOfStockClick: () -> Unit = {},
    cardConfig: DynamicCardConfig,
    onCheckoutClicked: (CheckoutUiData) -> Unit = {},
    onGroupExpandClicked: (Any?) -> Unit,
) {
    val regularGroupsAmount = groups.count { it !is BasketSplitGroupUI.OuOfStock }
    // groupIndex is 1-based and counts every group, including out-of-stock ones, while the total
    // passed alongside counts only regular groups.
    groups.forEachIndexed { index, group ->
        val isExpanded = isExpandedMap[group.id] ?: false
        groupItems(
            group = group,
            isExpanded = isExpanded,
            groupIndex = index + 1,
            amountOfRegularGroups = regularGroupsAmount,
            productCallbacks = productCallbacks,
            onExpanded = onGroupExpandClicked,
            cardConfig = cardConfig,
            onCheckoutClicked = onCheckoutClicked,
            expandedItemsColumnCount = expandedItemsColumnCount,
            removeOutOfStockLoading = removeOutOfStockLoading,
            useComposableSummaryView = useComposableSummaryView,
            onEmptyOutOfStockClick = onEmptyOutOfStockClick,
        )
    }
}

/**
 * Derives the group's key suffix and dispatches to the expanded or collapsed builder. Every
 * non-Regular group shares the suffix "out_of_stock", so the list can hold only one such group
 * without duplicate lazy keys.
 */
private fun LazyListScope.groupItems(
    group: BasketSplitGroupUI,
    isExpanded: Boolean,
    groupIndex: Int,
    amountOfRegularGroups: Int,
    productCallbacks: ProductCallbacks?,
    onExpanded: (Any?) -> Unit,
    cardConfig: DynamicCardConfig,
    onCheckoutClicked: (CheckoutUiData) -> Unit,
    expandedItemsColumnCount: Int,
    removeOutOfStockLoading: Boolean,
    useComposableSummaryView: Boolean,
    onEmptyOutOfStockClick: () -> Unit,
) {
    val groupKey =
        if (group is BasketSplitGroupUI.Regular) {
            group.checkoutUiData.groupData.shippingGroupId
        } else {
            "out_of_stock"
        }
    if (isExpanded) {
        groupDetails(
            group = group,
            groupKey = groupKey,
            groupIndex = groupIndex,
            amountOfRegularGroups = amountOfRegularGroups,
            productCallbacks = productCallbacks,
            onExpanded = onExpanded,
            cardConfig = cardConfig,
            onCheckoutClicked = onCheckoutClicked,
            expandedItemsColumnCount = expandedItemsColumnCount,
            removeOutOfStockLoading = removeOutOfStockLoading,
            useComposableSummaryView = useComposableSummaryView,
            onEmptyOutOfStockClick = onEmptyOutOfStockClick,
        )
    } else {
        groupContentCollapsed(
            group = group,
            shippingGroupType = groupKey,
            groupIndex = groupIndex,
            amountOfRegularGroups = amountOfRegularGroups,
            cardConfig = cardConfig,
            onExpanded = onExpanded,
            onCheckoutClicked = onCheckoutClicked,
            removeOutOfStockLoading = removeOutOfStockLoading,
            useComposableSummaryView = useComposableSummaryView,
            onEmptyOutOfStockClick = onEmptyOutOfStockClick,
        )
    }
}

/**
 * Emits, in order: the top rounded title card, the expanded content, then either the composable
 * bottom button or a summary card followed by the bottom card. For a non-Regular group splitGroup
 * is null, so slot information, summary lines and the summary widget are all null.
 */
private fun LazyListScope.groupDetails(
    group: BasketSplitGroupUI,
    groupKey: String,
    groupIndex: Int,
    amountOfRegularGroups: Int,
    productCallbacks: ProductCallbacks?,
    onExpanded: (Any?) -> Unit,
    cardConfig: DynamicCardConfig,
    onCheckoutClicked: (CheckoutUiData) -> Unit,
    expandedItemsColumnCount: Int,
    removeOutOfStockLoading: Boolean,
    useComposableSummaryView: Boolean,
    onEmptyOutOfStockClick: () -> Unit,
) {
    val splitGroup = group as? BasketSplitGroupUI.Regular

    // The title's arrow hands group.id to onExpanded; the result is not read here.
    addTopRoundedCardItem(cardConfig, "group_title_$groupKey") {
        GroupTitle(
            group.title,
            groupIndex,
            amountOfRegularGroups,
            group.itemsCount,
            Modifier.padding(bottom = SaltTheme.spacing.spacingT0),
            amountOfRegularGroups > 1,
            true,
            onArrowClick = { _ ->
                onExpanded(group.id)
            },
        )
    }

    // Seller grouping applies only to Regular groups flagged isGroupedBySeller. A null value makes
    // groupExpandedContent fall back to one flat grid.
    val itemsDetailedPerGroup =
        if (splitGroup != null && splitGroup.isGroupedBySeller) group.itemsDetailedPerGroup else null
    val slotInfo = splitGroup?.slotInformation
    val itemsDetailed = group.itemsDetailed
    val itemIndexes = group.itemIndexes
    val summaryLines = splitGroup?.summaryLines
    val summaryWidgetContent = splitGroup?.summaryWidgetContent

    groupExpandedContent(
        slotInformation = slotInfo,
        columnCount = expandedItemsColumnCount,
        itemsDetailed = itemsDetailed,
        itemsDetailedPerGroup = itemsDetailedPerGroup,
        itemIndexes = itemIndexes,
        summaryLines = summaryLines,
        summaryWidgetContent = summaryWidgetContent,
        groupKey = groupKey,
        productCallbacks = productCallbacks,
        cardConfig = cardConfig,
        useComposableSummaryView = useComposableSummaryView,
    )

    // On this path the summary widget was already added inside groupExpandedContent, so only the
    // button remains.
    if (useComposableSummaryView) {
        groupBottomButton(
            group = group,
            shippingGroupType = groupKey,
            groupIndex = groupIndex,
            amountOfRegularGroups = amountOfRegularGroups,
            cardConfig = cardConfig,
            onCheckoutClicked = onCheckoutClicked,
            removeOutOfStockLoading = removeOutOfStockLoading,
            isSingle = false,
            onEmptyOutOfStockClick = onEmptyOutOfStockClick,
        )
    } else {
        // The price summary card exists only for Regular groups, so the out-of-stock group goes
        // straight from its items to the bottom card.
        splitGroup?.let {
            addDynamicCardItem(cardConfig, "checkout_group_summary_$groupKey") {
                checkoutGroupSummaryContent(it)
            }
        }

        groupBottomCard(
            group = group,
            shippingGroupType = groupKey,
            groupIndex = groupIndex,
            amountOfRegularGroups = amountOfRegularGroups,
            cardConfig = cardConfig,
            onCheckoutClicked = onCheckoutClicked,
            removeOutOfStockLoading = removeOutOfStockLoading,
            onEmptyOutOfStockClick = onEmptyOutOfStockClick,
        )
    }
}

/**
 * The slot line item is always added; when slotInformation is null or empty, sequenceTextLine
 * draws only a spacer, which keeps the gap under the title. Products come either as one grid or as
 * a seller label plus a grid per seller. Then the summary is added as a widget or as one card per
 * line.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.groupExpandedContent(
    slotInformation: CharSequence?,
    columnCount: Int,
    itemsDetailed: List<ProductUIModel>,
    itemsDetailedPerGroup: List<ProductUIModelsPerGroup>?,
    itemIndexes: Map<RetailerProductReference, Int>,
    summaryLines: List<Pair<LabelData, AmountData>>?,
    summaryWidgetContent: SummaryWidgetContent?,
    groupKey: String,
    productCallbacks: ProductCallbacks?,
    cardConfig: DynamicCardConfig,
    useComposableSummaryView: Boolean,
) {
    addDynamicCardItem(cardConfig, "slot_information_$groupKey") {
        sequenceTextLine(slotInformation, cardConfig)
    }

    if (itemsDetailedPerGroup == null) {
        productItemsGrid(
            itemsDetailed = itemsDetailed,
            expandedItemsColumnCount = columnCount,
            cardConfig = cardConfig,
            itemIndexes = itemIndexes,
            callbacks = productCallbacks,
        )
    } else {
        // The label key joins the list index with the seller name, so two seller groups with the
        // same name still get distinct keys.
        itemsDetailedPerGroup.forEachIndexed { idx, group ->
            addDynamicCardItem(cardConfig, "items_group_label_${groupKey}_${idx}_${group.groupName}") {
                // Only the first seller label gets the smaller top padding, since it sits directly
                // under the slot line.
                soldByLabelContent(group.groupName, Modifier.fillMaxWidth(), isNotFirstOrganizationHeader = idx > 0)
            }

            productItemsGrid(
                itemsDetailed = group.items,
                expandedItemsColumnCount = columnCount,
                cardConfig = cardConfig,
                itemIndexes = itemIndexes,
                callbacks = productCallbacks,
            )
        }
    }

    if (useComposableSummaryView) {
        if (summaryWidgetContent != null) {
            addDynamicCardItem(cardConfig) {
                SummaryWidget(
                    summaryContent = summaryWidgetContent,
                    showDivider = true,
                )
            }
        }
    } else if (!summaryLines.isNullOrEmpty()) {
        // Each summary line is its own keyed list item. The key is needed for animateItemPlacement
        // to track lines; because it is index-based, a line that changes position takes a new key.
        itemsIndexed(
            items = summaryLines,
            key = { index, _ -> "summary_line_${groupKey}_$index" },
        ) { index, data ->
            summaryLineCardContent(
                modifier = Modifier.animateItemPlacement(),
                pair = data,
                index = index,
                config = cardConfig,
            )
        }
    }
}

/**
 * Closes a group on the non-composable summary path. A Regular group gets GroupCheckoutButton,
 * which shows the group's loading state and sends its checkoutUiData. Any other group gets the
 * remove-out-of-stock button, which uses the shared removeOutOfStockLoading flag. An empty item
 * keyed by the group follows the bottom card.
 */
private fun LazyListScope.groupBottomCard(
    group: BasketSplitGroupUI,
    shippingGroupType: String,
    groupIndex: Int,
    amountOfRegularGroups: Int,
    cardConfig: DynamicCardConfig,
    onCheckoutClicked: (CheckoutUiData) -> Unit,
    removeOutOfStockLoading: Boolean,
    onEmptyOutOfStockClick: () -> Unit,
) {
    if (group is BasketSplitGroupUI.Regular) {
        // The key suffix is the shipping group id, matching the groupKey that groupItems derives
        // for Regular groups.
        addBottomRoundedCardItem(cardConfig, "checkout_group_checkout_button_${group.checkoutUiData.groupData.shippingGroupId}") {
            GroupCheckoutButton(groupIndex, amountOfRegularGroups, group.isLoading) {
                onCheckoutClicked(group.checkoutUiData)
            }
        }
    } else {
        addBottomRoundedCardItem(cardConfig, "remove_out_of_stock_button") {
            RemoveOutOfStockButton(removeOutOfStockLoading, onEmptyOutOfStockClick)
        }
    }

    item("group_bottom_divider_$shippingGroupType") {
        Box(Modifier)
    }
}

/**
 * The whole collapsed group, covering title, item list and optional total, is one lazy item. The
 * bottom button follows as separate items. Semantics are merged so accessibility services see a
 * single button that expands the group.
 */
private fun LazyListScope.groupContentCollapsed(
    group: BasketSplitGroupUI,
    shippingGroupType: String,
    groupIndex: Int,
    amountOfRegularGroups: Int,
    cardConfig: DynamicCardConfig,
    onExpanded: (Any?) -> Unit,
    onCheckoutClicked: (CheckoutUiData) -> Unit,
    removeOutOfStockLoading: Boolean,
    useComposableSummaryView: Boolean,
    onEmptyOutOfStockClick: () -> Unit,
) {
    item(key = "group_$shippingGroupType") {
        // Read here because stringResource is composable and can only be called inside the item's
        // content.
        val groupClickLabel = stringResource(R.string.basket_group_expand_label)
        // The whole collapsed group acts as a single button that expands it
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
                Modifier.semantics(mergeDescendants = true) {
                    // Returning true reports the accessibility click as handled.
                    onClick(label = groupClickLabel) {
                        onExpanded(group.id)
                        true
                    }
                    role = Role.Button
                },
        ) {
            TopRoundedDynamicCard(cardConfig) {
                GroupTitle(
                    group.title,
                    groupIndex,
                    amountOfRegularGroups,
                    group.itemsCount,
                    Modifier,
                    amountOfRegularGroups > 1,
                    false,
                    onArrowClick = { _ -> onExpanded(group.id) },
                )
            }

            // Clears the product list's semantics so item names and quantities are not merged into
            // the group button's description.
            DynamicCard(cardConfig, Modifier.clearAndSetSemantics { }) {
                orderItemsListContent(group.itemsDetailed)
            }

            // With the composable summary view the total is shown by the bottom
            // SummaryButtonLayout instead, so it is not repeated here.
            if (!useComposableSummaryView && group is BasketSplitGroupUI.Regular) {
                DynamicCard(cardConfig) {
                    GroupSummary(group.totalPrice)
                }
            }
        }
    }

    // Adds a divider card between the collapsed block and the button, then the same bottom button
    // used by expanded groups.
    if (useComposableSummaryView) {
        addDynamicCardItem(cardConfig) {
            divider()
        }
        groupBottomButton(
            group = group,
            shippingGroupType = shippingGroupType,
            groupIndex = groupIndex,
            amountOfRegularGroups = amountOfRegularGroups,
            cardConfig = cardConfig,
            onCheckoutClicked = onCheckoutClicked,
            removeOutOfStockLoading = removeOutOfStockLoading,
            isSingle = true,
            onEmptyOutOfStockClick = onEmptyOutOfStockClick,
        )
    } else {
        groupBottomCard(
            group = group,
            shippingGroupType = shippingGroupType,
            groupIndex = groupIndex,
            amountOfRegularGroups = amountOfRegularGroups,
            cardConfig = cardConfig,
            onCheckoutClicked = onCheckoutClicked,
            removeOutOfStockLoading = removeOutOfStockLoading,
            onEmptyOutOfStockClick = onEmptyOutOfStockClick,
        )
    }
}

/**
 * Bottom button for the composable summary path. A Regular group shows its total and an action
 * button that sends its checkoutUiData. Any other group shows a secondary button with no price.
 * The trailing empty item uses the same key pattern as groupBottomCard, and the two are never
 * added for the same group.
 */
private fun LazyListScope.groupBottomButton(
    group: BasketSplitGroupUI,
    shippingGroupType: String,
    groupIndex: Int,
    amountOfRegularGroups: Int,
    cardConfig: DynamicCardConfig,
    onCheckoutClicked: (CheckoutUiData) -> Unit,
    removeOutOfStockLoading: Boolean,
    isSingle: Boolean,
    onEmptyOutOfStockClick: () -> Unit,
) {
    if (group is BasketSplitGroupUI.Regular) {
        addBottomRoundedCardItem(cardConfig, "checkout_group_checkout_button_${group.checkoutUiData.groupData.shippingGroupId}") {
            // Example: groupIndex 2 with amountOfRegularGroups 3 formats
            // basket_checkout_group_button with 2 and 3. With only one regular group, the plain
            // checkout label is used.
            val label =
                if (amountOfRegularGroups > 1) {
                    stringResource(R.string.basket_checkout_group_button, groupIndex, amountOfRegularGroups)
                } else {
                    stringResource(R.string.basket_checkout_button)
                }

            SummaryButtonLayout(
                modifier =
                    Modifier.padding(
                        top = SaltTheme.spacing.spacingT0,
                        bottom = SaltTheme.spacing.spacingT1,
                    ),
                totalPrice = group.totalPrice,
                loading = group.isLoading,
                enabled = true,
                buttonType = SaltButtonType.Action,
                buttonText = label,
                onShowClick = {},
                onButtonClick = { onCheckoutClicked(group.checkoutUiData) },
            )
        }
    } else {
        addBottomRoundedCardItem(cardConfig, "remove_out_of_stock_button") {
            val label = stringResource(R.string.basket_remove_out_of_stock_button)

            // Keyed on onEmptyOutOfStockClick, so the click lambda keeps the same instance across
            // recompositions until the callback itself changes.
            SummaryButtonLayout(
                modifier =
                    Modifier.padding(
                        top = SaltTheme.spacing.spacingT0,
                        bottom = SaltTheme.spacing.spacingT1,
                    ),
                totalPrice = null,
                loading = removeOutOfStockLoading,
                enabled = true,
                buttonType = SaltButtonType.SecondaryLight,
                buttonText = label,
                onShowClick = {},
                onButtonClick = remember(onEmptyOutOfStockClick) { { onEmptyOutOfStockClick() } },
            )
        }
    }

    item("group_bottom_divider_$shippingGroupType") {
        Box(Modifier)
    }
}

/**
 * Lays out one Regular group without card framing: a plain slot-information text item, then its
 * products. A null slot gives empty text and an empty content description. The title key uses the
 * same "group_title_" prefix as the expanded card title.
 */
fun LazyListScope.singleCheckoutGroupContent(
    group: BasketSplitGroupUI.Regular,
    productCallbacks: ProductCallbacks? = null,
    cardConfig: DynamicCardConfig,
    expandedItemsColumnCount: Int = 1,
) {
    val slot = group.slotInformation

    item(key = "group_title_${group.checkoutUiData.groupData.shippingGroupId}") {
        SaltBox {
            Text(
                text = slot?.toString().orEmpty(),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .semantics {
                            contentDescription = slot?.toString().orEmpty()
                        },
                style = SaltTheme.typography.bodyRegular,
            )
        }
    }

    regularGroupItems(
        group = group,
        expandedItemsColumnCount = expandedItemsColumnCount,
        cardConfig = cardConfig,
        productCallbacks = productCallbacks,
    )
}

/**
 * Products without seller grouping go into one unframed grid and the function returns early.
 * Otherwise each seller gets a label item and its own grid. Every grid reads card indexes from the
 * group-wide itemIndexes map.
 */
private fun LazyListScope.regularGroupItems(
    group: BasketSplitGroupUI.Regular,
    expandedItemsColumnCount: Int,
    cardConfig: DynamicCardConfig,
    productCallbacks: ProductCallbacks?,
) {
    if (!group.isGroupedBySeller) {
        productGridItems(
            items = group.itemsDetailed,
            expandedItemsColumnCount = expandedItemsColumnCount,
            itemsIndexes = group.itemIndexes,
            cardConfig = cardConfig,
            callbacks = productCallbacks,
        )
        return
    }
    group.itemsDetailedPerGroup.forEachIndexed { idx, itemsGroup ->
        item(key = "items_group_label_${idx}_${itemsGroup.groupName}") {
            soldByLabelContent(itemsGroup.groupName)
        }
        productGridItems(
            items = itemsGroup.items,
            expandedItemsColumnCount = expandedItemsColumnCount,
            itemsIndexes = group.itemIndexes,
            cardConfig = cardConfig,
            callbacks = productCallbacks,
        )
    }
}

/**
 * Draws the optional text, then a vertical gap whose height depends on whether text was shown.
 * Example: if horizontalPadding were 16.dp, spacingT0 4.dp and spacingS0 8.dp, empty text gives
 * max(8, 12) = 12.dp, and non-empty text gives 16.dp.
 */
@Composable
private fun sequenceTextLine(
    sequence: CharSequence?,
    config: DynamicCardConfig,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (!sequence.isNullOrEmpty()) {
            val style = SaltTheme.typography.bodyRegular
            // A custom content description is set only when toContentDescription returns one;
            // otherwise the Text keeps its default semantics.
            val descriptionModifier =
                sequence.toContentDescription()?.let { text ->
                    Modifier.semantics {
                        contentDescription = text.toString()
                    }
                } ?: Modifier
            Text(
                text = sequence.toString(),
                modifier =
                    Modifier
                        .then(descriptionModifier)
                        .fillMaxWidth(),
                style = style,
            )
        }
        // fillMaxWidth comes before size, so the width stays full and size in practice sets only
        // the height.
        Spacer(
            Modifier
                .fillMaxWidth()
                .size(
                    if (sequence.isNullOrEmpty()) {
                        maxOf(
                            SaltTheme.spacing.spacingS0,
                            config.horizontalPadding - SaltTheme.spacing.spacingT0,
                        )
                    } else {
                        config.horizontalPadding
                    },
                ),
        )
    }
}

/**
 * Each summary line is a separate card item, so lines can be keyed and animated one by one.
 */
@Composable
private fun summaryLineCardContent(
    modifier: Modifier = Modifier,
    pair: Pair<LabelData, AmountData>,
    index: Int,
    config: DynamicCardConfig,
) {
    val (label, amount) = pair

    DynamicCard(config, modifier) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // Only the first summary line is separated from the items above
            if (index == 0) {
                SaltDivider(
                    Modifier.padding(top = SaltTheme.spacing.spacingT0),
                )
            }
            amountSummaryLine(label, amount)
        }
    }
}

/**
 * Maps products to their description, basket quantity and image URL, with a missing URL becoming
 * an empty string, for the compact item list.
 */
@Composable
internal fun orderItemsListContent(list: List<ProductUIModel>) {
    ProductItemsList(
        list.map { model ->
            OrderItemUiModel(model.product.description, model.product.basketInfo.itemQuantity, model.image.imageUrl.orEmpty())
        },
    )
}

@Composable
private fun divider() {
    SaltDivider(
        Modifier.padding(vertical = SaltTheme.spacing.spacingT0),
    )
}

/**
 * Seller heading. The parameter defaults to true, so callers that omit it, such as
 * regularGroupItems, always get the larger top padding.
 */
@Composable
private fun soldByLabelContent(
    groupName: String,
    modifier: Modifier = Modifier,
    isNotFirstOrganizationHeader: Boolean = true,
) {
    val style = SaltTheme.typography.bodySmall
    Text(
        text = "Sold by $groupName",
        modifier =
            modifier.padding(
                top = if (isNotFirstOrganizationHeader) SaltTheme.spacing.spacingT1 else SaltTheme.spacing.spacingS0,
                bottom = SaltTheme.spacing.spacingT1,
            ),
        style = style,
    )
}

/**
 * Divider followed by the group total; used as the summary card on the non-composable expanded
 * path.
 */
@Composable
internal fun checkoutGroupSummaryContent(group: BasketSplitGroupUI.Regular) {
    Column {
        divider()
        GroupSummary(group.totalPrice)
    }
}
