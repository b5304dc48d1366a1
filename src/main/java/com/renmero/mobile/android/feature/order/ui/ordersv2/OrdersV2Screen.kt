/*
 * Draws the orders screen in Compose. ScreenView shows a loading screen, a full-screen error, or a
 * lazy list built from the state's items, and in every case it also composes a notification slot
 * and an optional confirmation dialog. Each list entry is matched by its model type to a section
 * title, a grid of order cards, an inline error or a subheader. Cards, buttons and the dialog only
 * send OrdersAction values to the action callback, so every state change happens outside these
 * functions. Paging runs off a derived near-end flag, and upcoming-order impressions are
 * deduplicated through a remembered set.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.list.itemsAsGrid
import com.renmero.mobile.android.core.ui.salt.box.SaltBox
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.compose.NotificationComposable
import com.renmero.mobile.android.feature.order.R
import com.renmero.mobile.android.feature.order.ui.model.OrderItemModel
import com.renmero.mobile.android.feature.order.ui.model.OrderScreenModel.OrderErrorModel
import com.renmero.mobile.android.feature.order.ui.model.OrderScreenModel.OrdersTitle
import com.renmero.mobile.android.feature.order.ui.model.OrderScreenModel.PastOrdersBlock
import com.renmero.mobile.android.feature.order.ui.model.OrderScreenModel.SubHeader
import com.renmero.mobile.android.feature.order.ui.model.OrderScreenModel.UpcomingOrdersBlock
import com.renmero.mobile.android.feature.order.ui.model.OrdersAction
import com.renmero.mobile.android.feature.order.ui.model.OrdersAction.DismissDialog
import com.renmero.mobile.android.feature.order.ui.model.OrdersAction.OnLoadNextOrders
import com.renmero.mobile.android.feature.order.ui.model.OrdersAction.OnOrderClick
import com.renmero.mobile.android.feature.order.ui.model.OrdersAction.OnRetryClick
import com.renmero.mobile.android.feature.order.ui.model.OrdersAction.OnRetryOldListClick
import com.renmero.mobile.android.feature.order.ui.model.OrdersAction.UpcomingImpression
import com.renmero.mobile.android.feature.order.ui.model.OrdersScreenUIState

/**
 * Stacks a title row, a subtitle and a full-width primary button. The title and subtitle are plain
 * strings, but the button label is looked up from a string resource id. The default model only
 * matters when a caller passes none.
 */
@Composable
private fun orderErrorView(
    modifier: Modifier = Modifier,
    model: OrderErrorModel = OrderErrorModel(
        iconRes = null,
        title = "Error",
        subtitle = "Subtitle",
        buttonTextRes = R.string.orders_error_default_button
    ),
    onClick: () -> Unit = { }
) {
    SaltTheme {
        Column(
            modifier = modifier
                .padding(horizontal = SaltTheme.spacing.spacingS0)
                .fillMaxWidth(),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Any set icon shows the fixed error drawable.
                if (model.iconRes != null) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_orders_error),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.orders_text_primary))
                    )
                    Spacer(Modifier.width(SaltTheme.spacing.spacingQ0))
                }
                Text(text = model.title, style = SaltTheme.typography.textStyle12)
            }
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingS0))
            Text(text = model.subtitle, style = SaltTheme.typography.textStyle4)
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingT0))
            // The modifier and the label are passed by position, so they must stay first and
            // second in this call.
            SaltButton(
                Modifier.fillMaxWidth(),
                stringResource(model.buttonTextRes),
                type = SaltButtonType.Primary,
                onClick = onClick
            )
        }
    }
}

/**
 * Draws one clickable order card: a header row with an optional icon, a title, a message and a
 * trailing arrow. The whole box forwards taps to onClick. The default arguments are sample values
 * used only when a caller omits them.
 */
@Composable
private fun OrderBlock(
    iconRes: Int = R.drawable.ic_order_delivery,
    header: String = "Delivery time",
    title: String = "Fresh food, 56.00€",
    message: String = "Edit before Mon 07 Feb 05:00",
    status: AlertBannerStatus? = AlertBannerStatus.Alert,
    onClick: () -> Unit = { }
) {
    SaltTheme {
        SaltBox(
            modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
            onClick = onClick,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight lets the text column take all the width the arrow does not need, so
                // the arrow stays pinned to the right edge however long the text is.
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A zero id skips both the icon and its spacer, because zero is never a
                        // valid Android resource id.
                        if (iconRes != 0) {
                            Image(
                                painter = painterResource(id = iconRes),
                                contentDescription = "image delivery",
                                modifier = Modifier.size(20.dp)
                            )
                            Spacer(Modifier.width(SaltTheme.spacing.spacingQ0))
                        }

                        Text(text = header, style = SaltTheme.typography.textStyle5)
                    }

                    Text(text = title, style = SaltTheme.typography.textStyle4)
                    Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingQ0))
                    // A non-null status turns the message into a coloured banner. A null status
                    // shows the same message as plain body text.
                    if (status != null) {
                        AlertBanner(
                            text = message,
                            status = status
                        )
                    } else {
                        Text(text = message, style = SaltTheme.typography.textStyle4)
                    }
                }
                Spacer(Modifier.width(SaltTheme.spacing.spacingQ0))
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "Arrow",
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}

/**
 * Shows the section heading, and adds the subtitle and its spacer only when a subtitle resource id
 * is given. With a null id the column holds just the title.
 */
@Composable
private fun sectionTitle(title: String, subtitleRes: Int?) {
    Column(
        modifier = Modifier
            .padding(
                horizontal = SaltTheme.spacing.spacingS0,
                vertical = SaltTheme.spacing.spacingQ0
            )
            .fillMaxWidth()
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.orders_text_primary),
            style = SaltTheme.typography.textStyle11
        )
        subtitleRes?.let {
            Spacer(modifier = Modifier.height(SaltTheme.spacing.spacingO0))
            Text(
                text = stringResource(id = it),
                color = colorResource(id = R.color.orders_text_primary),
                style = SaltTheme.typography.textStyle7
            )
        }
    }
}

/**
 * Asks the user before an order is edited. Edit sends OnOrderClick for the same item with the flag
 * set to true. Cancel and dismissing from outside both send DismissDialog. The dialog stays
 * visible as long as the state's confirmationItem is non-null, so whatever handles these actions
 * has to clear that field to close it.
 */
@Composable
private fun confirmationDialog(
    action: (OrdersAction) -> Unit,
    confirmationDialog: OrderItemModel
) {
    AlertDialog(
        onDismissRequest = { action(DismissDialog) },
        confirmButton = {
            TextButton(
                onClick = { action(OnOrderClick(confirmationDialog, true)) }
            ) {
                Text("Edit")
            }
        },
        dismissButton = {
            TextButton(
                onClick = { action(DismissDialog) }
            ) {
                Text("Cancel")
            }
        },
        title = {
            Text(text = "Order")
        },
        text = {
            Text(
                text = "Editing this order will cancel it and place your items in a new order." +
                    " You’ll be notified once the order is ready.",
                style = SaltTheme.typography.textStyle4
            )
        }
    )
}

/**
 * Renders one frame of the screen from screenState and reports every user intent through action.
 * notificationData is handed to the notification slot unchanged.
 */
@Composable
public fun ScreenView(
    screenState: OrdersScreenUIState,
    action: (OrdersAction) -> Unit,
    notificationData: NotificationData?
) {
    SaltTheme {
        // Loading is checked first, so a state with both isLoading and isError set shows the
        // loading screen.
        when {
            screenState.isLoading -> AnnouncingLoadingScreen()
            screenState.isError -> orderErrorView(
                modifier = Modifier.padding(top = SaltTheme.spacing.spacingP0),
                model = OrderErrorModel(
                    iconRes = R.drawable.ic_orders_error,
                    title = stringResource(R.string.orders_error_title),
                    subtitle = stringResource(R.string.orders_error_subtitle),
                    buttonTextRes = R.string.orders_error_retry
                ),
                onClick = { action(OnRetryClick) }
            )

            else -> {
                // The set and the list state are remembered inside this branch only. A switch to
                // loading or error drops both, so after returning the scroll position resets and
                // impressions can be sent again. The set is not snapshot state, so adding to it
                // never triggers recomposition.
                val shownImpressions = remember { mutableSetOf<OrderItemModel>() }
                val listState = rememberLazyListState()
                // Recomputes on every layout change but notifies readers only when the boolean
                // flips. For example, with 20 rows in total and row 15 the last one visible, 15 >=
                // 20 - 5 gives true. The count includes grid rows and the trailing loading row.
                val nearEnd = remember(listState) {
                    derivedStateOf {
                        val info = listState.layoutInfo
                        // When no rows are visible the index is null, and the flag stays false.
                        val last = info.visibleItemsInfo.lastOrNull()?.index
                        last != null && last >= info.totalItemsCount - 5
                    }
                }
                // Request the next page when the visible rows come near the end of the list.
                LaunchedEffect(nearEnd.value, screenState.items) {
                    // Keying on items reruns the effect once a new page arrives while the list is
                    // still near its end, which can request the page after it. The empty-items
                    // check stops requests while only the placeholder spinner is shown.
                    if (nearEnd.value && screenState.items.isNotEmpty()) action(OnLoadNextOrders)
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(SaltTheme.spacing.spacingQ0)
                ) {
                    if (screenState.items.isNotEmpty()) {
                        // Each model adds one or more rows, in the order the state lists them. The
                        // grid blocks split their orders into rows of screenState.columns cards.
                        screenState.items.forEachIndexed { index, model ->
                            when (model) {
                                is OrdersTitle -> item { sectionTitle(model.title, screenState.subtitleRes) }
                                is PastOrdersBlock -> itemsAsGrid(model.orders, screenState.columns) { _, orderItem ->
                                    OrderBlock(
                                        iconRes = orderItem.iconRes,
                                        header = orderItem.header,
                                        title = orderItem.title,
                                        message = orderItem.message,
                                        status = orderItem.bannerStatus,
                                        onClick = { action(OnOrderClick(orderItem, false)) }
                                    )
                                }

                                is UpcomingOrdersBlock -> itemsAsGrid(model.orders, screenState.columns) { _, orderItem ->
                                    OrderBlock(
                                        iconRes = orderItem.iconRes,
                                        header = orderItem.header,
                                        title = orderItem.title,
                                        message = orderItem.message,
                                        status = orderItem.bannerStatus,
                                        onClick = { action(OnOrderClick(orderItem, false)) }
                                    )
                                    // Sent once per order item while this screen is shown.
                                    LaunchedEffect(orderItem) {
                                        // The effect runs again whenever a card scrolls back into
                                        // composition. At that point add returns false for an item
                                        // already in the set, so the impression is not sent twice.
                                        if (shownImpressions.add(orderItem)) {
                                            action(UpcomingImpression(orderItem))
                                        }
                                    }
                                }

                                is OrderErrorModel -> item {
                                    // An inline error inside the list sends OnRetryOldListClick,
                                    // so it stays apart from the full-screen error's OnRetryClick.
                                    orderErrorView(
                                        Modifier.padding(vertical = SaltTheme.spacing.spacingS0),
                                        model
                                    ) { action(OnRetryOldListClick) }
                                }

                                is SubHeader -> item {
                                    Text(
                                        text = model.text,
                                        modifier = Modifier.padding(horizontal = SaltTheme.spacing.spacingS0),
                                        style = SaltTheme.typography.textStyle4
                                    )
                                }
                            }
                        }
                        // The trailing spinner row also counts toward totalItemsCount, so it moves
                        // the near-end threshold one row further down.
                        if (screenState.hasMore) {
                            item {
                                Loading()
                            }
                        }
                    } else {
                        // A state that is neither loading nor in error but has no items shows only
                        // a spinner row, and this case never triggers paging.
                        item {
                            Loading()
                        }
                    }
                }
            }
        }
        // The notification slot is a fixed 66dp tall and is composed after the main content in
        // every branch, including loading and error.
        Box(
            modifier = Modifier.height(66.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            NotificationComposable(notificationData = notificationData)
        }
        // The dialog depends only on confirmationItem, so it can also appear over the loading or
        // error views.
        screenState.confirmationItem?.let { confirmationDialog(action, it) }
    }
}
