package com.renmero.mobile.android.feature.quickadd.ui.summary

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.CounterState
import com.renmero.mobile.android.core.ui.microproductcard.ProductQuantity
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.feature.quickadd.ui.compose.OrderButtonState

/**
 * Preview content for the quick add summary screens, one entry per screen state.
 */
object ComposableSingletons {
    /**
     * The bulk summary has a single preview. It renders the success content from previewData(),
     * not updating, and every listener is a no-op, so taps in the preview do nothing.
     */
    object BulkQuickAddSummaryComposableKt {
        /**
         * Declared as var, so reassigning it changes what every later reader of this property
         * renders.
         */
        var summaryPreview: @Composable () -> Unit = @Composable {
            BulkQuickAddDetailsSuccessScreen(
                bulkQuickAddDetails = previewData(),
                isUpdating = false,
                onOrderClick = { },
                onAddToOrder = { },
                onUnableToAdd = { },
            )
        }
    }

    /**
     * Each entry renders summaryScreen for one SummaryViewState. The Success and UpdateLoading
     * entries share most of their QuickAddSummaryViewData and differ only in the fields named on
     * each. When a shared field changes, copy the change to all of them so the previews stay
     * comparable.
     */
    object QuickAddSummaryComposableKt {
        /**
         * This is the baseline success state: a plain counter, both prices set, an Info banner,
         * ADD_TO_ORDER and the total shown. The other success previews are described
         * against this one.
         */
        var successPreview: @Composable () -> Unit =
            @Composable {
                // summaryScreen needs all nine callbacks, and every preview passes empty lambdas.
                // A change to its signature has to be repeated in each entry here.
                summaryScreen(
                    viewState = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            selectedOrderText = "Fri 05 Dec 11:00-12:00 GMT",
                            isSelectedOrderLocked = false,
                            title = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            image = "",
                            price = "10.00€",
                            totalText = "100.00€",
                            counterState = CounterState.COUNTER,
                            bannerText = "Prices and availability depend on when the original order was placed",
                            bannerStatus = AlertBannerStatus.Info,
                            orderButtonState = OrderButtonState.ADD_TO_ORDER,
                            showTotal = true,
                        ),
                    ),
                    onClose = { },
                    onOrderClick = { },
                    onChangeQuantity = { },
                    onMaxQuantity = { },
                    onTimeRestricted = { },
                    onAddToOrder = { },
                    onUnableToAdd = { },
                    onRetryClick = { },
                    onEditClick = { },
                )
            }

        /**
         * Identical to successPreview except that showTotal is false. This isolates how the
         * screen looks without the total.
         */
        var successUnavailablePreview: @Composable () -> Unit =
            @Composable {
                summaryScreen(
                    viewState = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            selectedOrderText = "Fri 05 Dec 11:00-12:00 GMT",
                            isSelectedOrderLocked = false,
                            title = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            image = "",
                            price = "10.00€",
                            totalText = "100.00€",
                            counterState = CounterState.COUNTER,
                            bannerText = "Prices and availability depend on when the original order was placed",
                            bannerStatus = AlertBannerStatus.Info,
                            orderButtonState = OrderButtonState.ADD_TO_ORDER,
                            showTotal = false,
                        ),
                    ),
                    onClose = { },
                    onOrderClick = { },
                    onChangeQuantity = { },
                    onMaxQuantity = { },
                    onTimeRestricted = { },
                    onAddToOrder = { },
                    onUnableToAdd = { },
                    onRetryClick = { },
                    onEditClick = { },
                )
            }

        /**
         * Differs from the baseline in four fields. price is empty, totalText holds only the
         * currency sign, the button is UNABLE_TO_ADD and the total is hidden. The counter
         * stays COUNTER with quantity 1.
         */
        var unableToAddPreview: @Composable () -> Unit =
            @Composable {
                summaryScreen(
                    viewState = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            selectedOrderText = "Fri 05 Dec 11:00-12:00 GMT",
                            isSelectedOrderLocked = false,
                            title = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            image = "",
                            price = "",
                            totalText = "€",
                            counterState = CounterState.COUNTER,
                            bannerText = "Prices and availability depend on when the original order was placed",
                            bannerStatus = AlertBannerStatus.Info,
                            orderButtonState = OrderButtonState.UNABLE_TO_ADD,
                            showTotal = false,
                        ),
                    ),
                    onClose = { },
                    onOrderClick = { },
                    onChangeQuantity = { },
                    onMaxQuantity = { },
                    onTimeRestricted = { },
                    onAddToOrder = { },
                    onUnableToAdd = { },
                    onRetryClick = { },
                    onEditClick = { },
                )
            }

        /**
         * Uses an OUT_OF_STOCK counter with both prices empty and the button UNABLE_TO_ADD.
         * Quantity is still 1 here, unlike outOfStockUnpricedPreview.
         */
        var outOfStockPreview: @Composable () -> Unit =
            @Composable {
                summaryScreen(
                    viewState = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            selectedOrderText = "Fri 05 Dec 11:00-12:00 GMT",
                            isSelectedOrderLocked = false,
                            title = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            image = "",
                            price = "",
                            totalText = "",
                            counterState = CounterState.OUT_OF_STOCK,
                            bannerText = "Prices and availability depend on when the original order was placed",
                            bannerStatus = AlertBannerStatus.Info,
                            orderButtonState = OrderButtonState.UNABLE_TO_ADD,
                            showTotal = false,
                        ),
                    ),
                    onClose = { },
                    onOrderClick = { },
                    onChangeQuantity = { },
                    onMaxQuantity = { },
                    onTimeRestricted = { },
                    onAddToOrder = { },
                    onUnableToAdd = { },
                    onRetryClick = { },
                    onEditClick = { },
                )
            }

        /**
         * The only preview using COUNTER_WITH_MAX_QUANTITY. It pairs that counter with an Alert
         * banner and a different quantityOptions text, while the order button stays ADD_TO_ORDER
         * and the total stays visible.
         */
        var maxQuantityAlertPreview: @Composable () -> Unit =
            @Composable {
                summaryScreen(
                    viewState = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            selectedOrderText = "Fri 05 Dec 11.00-12:00 GMT",
                            isSelectedOrderLocked = false,
                            title = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            image = "",
                            price = "10.00€",
                            totalText = "100.00€",
                            counterState = CounterState.COUNTER_WITH_MAX_QUANTITY,
                            bannerText = "Something went wrong",
                            bannerStatus = AlertBannerStatus.Alert,
                            orderButtonState = OrderButtonState.ADD_TO_ORDER,
                            showTotal = true,
                        ),
                    ),
                    onClose = { },
                    onOrderClick = { },
                    onChangeQuantity = { },
                    onMaxQuantity = { },
                    onTimeRestricted = { },
                    onAddToOrder = { },
                    onUnableToAdd = { },
                    onRetryClick = { },
                    onEditClick = { },
                )
            }

        /**
         * Uses an OUT_OF_STOCK counter with quantity 0, the only zero quantity among these
         * previews. Both prices are still supplied and the total stays visible, with the button
         * UNABLE_TO_ADD.
         */
        var outOfStockUnpricedPreview: @Composable () -> Unit =
            @Composable {
                summaryScreen(
                    viewState = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            selectedOrderText = "Fri 05 Dec 11.00-12:00 GMT",
                            isSelectedOrderLocked = false,
                            title = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(0),
                            image = "",
                            price = "10.00€",
                            totalText = "100.00€",
                            counterState = CounterState.OUT_OF_STOCK,
                            bannerText = "Prices and availability depend on when the original order was placed",
                            bannerStatus = AlertBannerStatus.Info,
                            orderButtonState = OrderButtonState.UNABLE_TO_ADD,
                            showTotal = true,
                        ),
                    ),
                    onClose = { },
                    onOrderClick = { },
                    onChangeQuantity = { },
                    onMaxQuantity = { },
                    onTimeRestricted = { },
                    onAddToOrder = { },
                    onUnableToAdd = { },
                    onRetryClick = { },
                    onEditClick = { },
                )
            }

        /**
         * The data is the same as successPreview, but it is wrapped in UpdateLoading instead of
         * Success. UpdateLoading carries full view data, while InitialLoading carries none, so
         * this is the loading case that still has content to show.
         */
        var updateLoadingPreview: @Composable () -> Unit =
            @Composable {
                summaryScreen(
                    viewState = SummaryViewState.UpdateLoading(
                        data = QuickAddSummaryViewData(
                            selectedOrderText = "Fri 05 Dec 11:00-12:00 GMT",
                            isSelectedOrderLocked = false,
                            title = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            image = "",
                            price = "10.00€",
                            totalText = "100.00€",
                            counterState = CounterState.COUNTER,
                            bannerText = "Prices and availability depend on when the original order was placed",
                            bannerStatus = AlertBannerStatus.Info,
                            orderButtonState = OrderButtonState.ADD_TO_ORDER,
                            showTotal = true,
                        ),
                    ),
                    onClose = { },
                    onOrderClick = { },
                    onChangeQuantity = { },
                    onMaxQuantity = { },
                    onTimeRestricted = { },
                    onAddToOrder = { },
                    onUnableToAdd = { },
                    onRetryClick = { },
                    onEditClick = { },
                )
            }

        /**
         * Error carries only a title, a message and whether it can be retried, and no QuickAddSummaryViewData. The data
         * callbacks are passed anyway because the signature requires them.
         */
        var errorPreview: @Composable () -> Unit =
            @Composable {
                summaryScreen(
                    viewState = SummaryViewState.Error(
                        title = "Something went wrong",
                        message = "Please try again later",
                        isRetryable = true,
                    ),
                    onClose = { },
                    onOrderClick = { },
                    onChangeQuantity = { },
                    onMaxQuantity = { },
                    onTimeRestricted = { },
                    onAddToOrder = { },
                    onUnableToAdd = { },
                    onRetryClick = { },
                    onEditClick = { },
                )
            }

        /**
         * InitialLoading is referenced without arguments and has no data of its own. This is the
         * state shown before any QuickAddSummaryViewData exists.
         */
        var initialLoadingPreview: @Composable () -> Unit =
            @Composable {
                summaryScreen(
                    viewState = SummaryViewState.InitialLoading,
                    onClose = { },
                    onOrderClick = { },
                    onChangeQuantity = { },
                    onMaxQuantity = { },
                    onTimeRestricted = { },
                    onAddToOrder = { },
                    onUnableToAdd = { },
                    onRetryClick = { },
                    onEditClick = { },
                )
            }
    }
}
