/*
 * Wraps the product list grid in SaltTheme, passing all six constructor values unchanged to
 * BuildProductListComposeItemsContent and calling its content() inside the theme.
 */
package com.renmero.mobile.android.feature.home.ui

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl

/**
 * Holds no state, and the items list may contain nulls, which are passed on as they are.
 */
class BuildProductListComposeContent(
    private val items: List<Any?>,
    private val columns: Int,
    private val controller: HomeController,
    private val enabled: Boolean,
    private val sectioned: AnalyticsProductListImpl.Sectioned,
    private val configs: ProductUIConfigs,
) {

    @Composable
    fun content() {
        SaltTheme {
            BuildProductListComposeItemsContent(
                items,
                columns,
                controller,
                enabled,
                sectioned,
                configs
            ).content()
        }
    }
}
