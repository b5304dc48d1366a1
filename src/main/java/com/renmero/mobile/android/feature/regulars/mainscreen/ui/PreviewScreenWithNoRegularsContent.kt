/*
 * Builds a static composable that draws RegularsScreenContent from a fixed listing state and an
 * optional notification, for use as preview content. Invoking the object renders the content once,
 * and every interaction slot is wired to a private method with an empty body. Taps, quantity
 * changes, info toggles and header, footer, banner or drawer presses therefore do nothing.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData

internal class PreviewScreenWithNoRegularsContent(
    private val listingState: RegularsViewModel.RegularsListingState,
    private val notificationData: NotificationData?,
) : @Composable () -> Unit {
    /**
     * Implementing the composable function type lets an instance be called directly as composable
     * content.
     */
    @Composable
    override fun invoke() {
        renderContent()
    }

    @Composable
    private fun renderContent() {
        // Screen params always come from defaultRegularsScreenParams, so the listing state and
        // notification are the only inputs that change between instances.
        RegularsScreenContent(
            listingState = listingState,
            notificationData = notificationData,
            params = defaultRegularsScreenParams(),
            onOpenDrawer = ::onNoOpAction,
            onProductClicked = ::onProductTap,
            onProductIncremented = ::onProductIncrement,
            onProductAdded = ::onProductRemove,
            onProductDecremented = ::onProductDecrement,
            onProductInfoPressed = ::onProductInfoToggle,
            onHeaderClicked = ::onHeaderAction,
            onFooterClicked = ::onFooterAction,
            onBannerClicked = ::onBannerAction,
        )
    }

    /**
     * Each handler below has the parameter list its RegularsScreenContent slot expects, so the
     * function references type-check while every argument is discarded.
     */
    private fun onNoOpAction() { }

    private fun onProductTap(item: ProductItem, listData: AnalyticsProductListData) { }

    private fun onProductIncrement(item: ProductItem, quantity: Int, listData: AnalyticsProductListData) { }

    private fun onProductRemove(item: ProductItem, listData: AnalyticsProductListData) { }

    private fun onProductDecrement(item: ProductItem, quantity: Int, listData: AnalyticsProductListData) { }

    private fun onProductInfoToggle(productInfo: ProductInfo, show: Boolean) { }

    private fun onHeaderAction() { }

    private fun onFooterAction() { }

    private fun onBannerAction() { }
}
