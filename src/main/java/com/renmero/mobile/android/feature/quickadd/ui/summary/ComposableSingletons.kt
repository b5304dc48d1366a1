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
     * The bulk summary has a single preview. It renders showSuccessContent from previewData() with
     * showOnlyAvailableNow off, and every listener is a no-op, so taps in the preview do nothing.
     */
    object BulkQuickAddSummaryComposableKt {
        /**
         * Declared as var, so reassigning it changes what every later reader of this property
         * renders.
         */
        var summaryPreview: @Composable () -> Unit = @Composable {
            showSuccessContent(
                data = previewData(),
                showOnlyAvailableNow = false,
                milestoneSectionListener = { },
                priceResolver = { },
                onProductClick = { },
            )
        }
    }

    /**
     * Each entry renders summaryContent for one SummaryViewState. The Success and UpdateLoading
     * entries share most of their QuickAddSummaryViewData and differ only in the fields named on
     * each. When a shared field changes, copy the change to all of them so the previews stay
     * comparable.
     */
    object QuickAddSummaryComposableKt {
        /**
         * This is the baseline success state: a plain counter, both prices set, an Info banner,
         * ADD_TO_ORDER and the more-options entry shown. The other success previews are described
         * against this one.
         */
        var successPreview: @Composable () -> Unit =
            @Composable {
                // summaryContent needs all nine callbacks, and every preview passes empty lambdas.
                // A change to its signature has to be repeated in each entry here.
                summaryContent(
                    state = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            deliveryInfo = "Fri 05 Dec 11:00-12:00 GMT",
                            showPoppedMilestones = false,
                            imageUrl = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            priceUnit = "",
                            minPrice = "10.00€",
                            defaultPrice = "100.00€",
                            counterState = CounterState.COUNTER,
                            quantityOptions = "Prices and availability depend on when the original order was placed",
                            statusActionButtonStatus = AlertBannerStatus.Info,
                            orderButton = OrderButtonState.ADD_TO_ORDER,
                            showMoreOptions = true,
                        ),
                    ),
                    onOrderDateChange = { },
                    onMoreOptionsClicked = { },
                    onViewProductClicked = { },
                    onQuantityClicked = { },
                    onQuantityChanged = { },
                    onAlertClicked = { },
                    onOrderButtonPressed = { },
                    onProductClicked = { },
                    onGoToDeliveryMethodChangeClicked = { },
                )
            }

        /**
         * Identical to successPreview except that showMoreOptions is false. This isolates how the
         * screen looks without the more-options entry.
         */
        var successUnavailablePreview: @Composable () -> Unit =
            @Composable {
                summaryContent(
                    state = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            deliveryInfo = "Fri 05 Dec 11:00-12:00 GMT",
                            showPoppedMilestones = false,
                            imageUrl = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            priceUnit = "",
                            minPrice = "10.00€",
                            defaultPrice = "100.00€",
                            counterState = CounterState.COUNTER,
                            quantityOptions = "Prices and availability depend on when the original order was placed",
                            statusActionButtonStatus = AlertBannerStatus.Info,
                            orderButton = OrderButtonState.ADD_TO_ORDER,
                            showMoreOptions = false,
                        ),
                    ),
                    onOrderDateChange = { },
                    onMoreOptionsClicked = { },
                    onViewProductClicked = { },
                    onQuantityClicked = { },
                    onQuantityChanged = { },
                    onAlertClicked = { },
                    onOrderButtonPressed = { },
                    onProductClicked = { },
                    onGoToDeliveryMethodChangeClicked = { },
                )
            }

        /**
         * Differs from the baseline in four fields. minPrice is empty, defaultPrice holds only the
         * currency sign, the button is UNABLE_TO_ADD and more options are hidden. The counter
         * stays COUNTER with quantity 1.
         */
        var unableToAddPreview: @Composable () -> Unit =
            @Composable {
                summaryContent(
                    state = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            deliveryInfo = "Fri 05 Dec 11:00-12:00 GMT",
                            showPoppedMilestones = false,
                            imageUrl = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            priceUnit = "",
                            minPrice = "",
                            defaultPrice = "€",
                            counterState = CounterState.COUNTER,
                            quantityOptions = "Prices and availability depend on when the original order was placed",
                            statusActionButtonStatus = AlertBannerStatus.Info,
                            orderButton = OrderButtonState.UNABLE_TO_ADD,
                            showMoreOptions = false,
                        ),
                    ),
                    onOrderDateChange = { },
                    onMoreOptionsClicked = { },
                    onViewProductClicked = { },
                    onQuantityClicked = { },
                    onQuantityChanged = { },
                    onAlertClicked = { },
                    onOrderButtonPressed = { },
                    onProductClicked = { },
                    onGoToDeliveryMethodChangeClicked = { },
                )
            }

        /**
         * Uses an OUT_OF_STOCK counter with both prices empty and the button UNABLE_TO_ADD.
         * Quantity is still 1 here, unlike outOfStockUnpricedPreview.
         */
        var outOfStockPreview: @Composable () -> Unit =
            @Composable {
                summaryContent(
                    state = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            deliveryInfo = "Fri 05 Dec 11:00-12:00 GMT",
                            showPoppedMilestones = false,
                            imageUrl = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            priceUnit = "",
                            minPrice = "",
                            defaultPrice = "",
                            counterState = CounterState.OUT_OF_STOCK,
                            quantityOptions = "Prices and availability depend on when the original order was placed",
                            statusActionButtonStatus = AlertBannerStatus.Info,
                            orderButton = OrderButtonState.UNABLE_TO_ADD,
                            showMoreOptions = false,
                        ),
                    ),
                    onOrderDateChange = { },
                    onMoreOptionsClicked = { },
                    onViewProductClicked = { },
                    onQuantityClicked = { },
                    onQuantityChanged = { },
                    onAlertClicked = { },
                    onOrderButtonPressed = { },
                    onProductClicked = { },
                    onGoToDeliveryMethodChangeClicked = { },
                )
            }

        /**
         * The only preview using COUNTER_WITH_MAX_QUANTITY. It pairs that counter with an Alert
         * banner and a different quantityOptions text, while the order button stays ADD_TO_ORDER
         * and more options stay visible.
         */
        var maxQuantityAlertPreview: @Composable () -> Unit =
            @Composable {
                summaryContent(
                    state = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            deliveryInfo = "Fri 05 Dec 11.00-12:00 GMT",
                            showPoppedMilestones = false,
                            imageUrl = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            priceUnit = "",
                            minPrice = "10.00€",
                            defaultPrice = "100.00€",
                            counterState = CounterState.COUNTER_WITH_MAX_QUANTITY,
                            quantityOptions = "Something went wrong",
                            statusActionButtonStatus = AlertBannerStatus.Alert,
                            orderButton = OrderButtonState.ADD_TO_ORDER,
                            showMoreOptions = true,
                        ),
                    ),
                    onOrderDateChange = { },
                    onMoreOptionsClicked = { },
                    onViewProductClicked = { },
                    onQuantityClicked = { },
                    onQuantityChanged = { },
                    onAlertClicked = { },
                    onOrderButtonPressed = { },
                    onProductClicked = { },
                    onGoToDeliveryMethodChangeClicked = { },
                )
            }

        /**
         * Uses an OUT_OF_STOCK counter with quantity 0, the only zero quantity among these
         * previews. Both prices are still supplied and more options stay visible, with the button
         * UNABLE_TO_ADD.
         */
        var outOfStockUnpricedPreview: @Composable () -> Unit =
            @Composable {
                summaryContent(
                    state = SummaryViewState.Success(
                        data = QuickAddSummaryViewData(
                            deliveryInfo = "Fri 05 Dec 11.00-12:00 GMT",
                            showPoppedMilestones = false,
                            imageUrl = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(0),
                            priceUnit = "",
                            minPrice = "10.00€",
                            defaultPrice = "100.00€",
                            counterState = CounterState.OUT_OF_STOCK,
                            quantityOptions = "Prices and availability depend on when the original order was placed",
                            statusActionButtonStatus = AlertBannerStatus.Info,
                            orderButton = OrderButtonState.UNABLE_TO_ADD,
                            showMoreOptions = true,
                        ),
                    ),
                    onOrderDateChange = { },
                    onMoreOptionsClicked = { },
                    onViewProductClicked = { },
                    onQuantityClicked = { },
                    onQuantityChanged = { },
                    onAlertClicked = { },
                    onOrderButtonPressed = { },
                    onProductClicked = { },
                    onGoToDeliveryMethodChangeClicked = { },
                )
            }

        /**
         * The data is the same as successPreview, but it is wrapped in UpdateLoading instead of
         * Success. UpdateLoading carries full view data, while InitialLoading carries none, so
         * this is the loading case that still has content to show.
         */
        var updateLoadingPreview: @Composable () -> Unit =
            @Composable {
                summaryContent(
                    state = SummaryViewState.UpdateLoading(
                        data = QuickAddSummaryViewData(
                            deliveryInfo = "Fri 05 Dec 11:00-12:00 GMT",
                            showPoppedMilestones = false,
                            imageUrl = "Chateau maris minervois organic red wine",
                            quantity = ProductQuantity(1),
                            priceUnit = "",
                            minPrice = "10.00€",
                            defaultPrice = "100.00€",
                            counterState = CounterState.COUNTER,
                            quantityOptions = "Prices and availability depend on when the original order was placed",
                            statusActionButtonStatus = AlertBannerStatus.Info,
                            orderButton = OrderButtonState.ADD_TO_ORDER,
                            showMoreOptions = true,
                        ),
                    ),
                    onOrderDateChange = { },
                    onMoreOptionsClicked = { },
                    onViewProductClicked = { },
                    onQuantityClicked = { },
                    onQuantityChanged = { },
                    onAlertClicked = { },
                    onOrderButtonPressed = { },
                    onProductClicked = { },
                    onGoToDeliveryMethodChangeClicked = { },
                )
            }

        /**
         * Error carries only a title and a subtitle and no QuickAddSummaryViewData. The data
         * callbacks are passed anyway because the signature requires them.
         */
        var errorPreview: @Composable () -> Unit =
            @Composable {
                summaryContent(
                    state = SummaryViewState.Error(
                        title = "Something went wrong",
                        subtitle = "Please try again later",
                    ),
                    onOrderDateChange = { },
                    onMoreOptionsClicked = { },
                    onViewProductClicked = { },
                    onQuantityClicked = { },
                    onQuantityChanged = { },
                    onAlertClicked = { },
                    onOrderButtonPressed = { },
                    onProductClicked = { },
                    onGoToDeliveryMethodChangeClicked = { },
                )
            }

        /**
         * InitialLoading is referenced without arguments and has no data of its own. This is the
         * state shown before any QuickAddSummaryViewData exists.
         */
        var initialLoadingPreview: @Composable () -> Unit =
            @Composable {
                summaryContent(
                    state = SummaryViewState.InitialLoading,
                    onOrderDateChange = { },
                    onMoreOptionsClicked = { },
                    onViewProductClicked = { },
                    onQuantityClicked = { },
                    onQuantityChanged = { },
                    onAlertClicked = { },
                    onOrderButtonPressed = { },
                    onProductClicked = { },
                    onGoToDeliveryMethodChangeClicked = { },
                )
            }
    }
}
