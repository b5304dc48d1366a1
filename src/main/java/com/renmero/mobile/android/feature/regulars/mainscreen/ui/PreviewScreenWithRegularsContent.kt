/*
 * Wraps RegularsScreenContent as a self-contained composable, driven by a fixed listing state and
 * an optional notification and meant as preview content. Calling the object renders the screen
 * with default params. Every callback slot points at a private method with an empty body, so no
 * user action changes any state.
 */
package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData

internal class PreviewScreenWithRegularsContent(
    private val listingState: RegularsViewModel.RegularsListingState,
    private val notificationData: NotificationData?,
) : @Composable () -> Unit {
    /**
     * The object itself is the composable function, so it can be handed over wherever a
     * no-argument composable is expected.
     */
    @Composable
    override fun invoke() {
        renderContent()
    }

    @Composable
    private fun renderContent() {
        // Only listingState and notificationData come from the constructor, while params are
        // always the defaults.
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
     * These empty handlers match the signatures of the content's callback slots, which lets the
     * references compile while the arguments are ignored.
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
