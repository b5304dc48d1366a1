package com.renmero.mobile.android.feature.regulars.mainscreen.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.regulars.R
import com.renmero.mobile.android.lib.product.ui.RegularCallbacks
import com.renmero.mobile.android.lib.product.ui.composables.ComposableProductCard
import com.renmero.mobile.android.lib.product.ui.model.ProductUIModel

/** What the regulars screen takes from its product cards: a tap on one and its impressions. */
interface ProductCallbacks {
    fun onProductClick(productItem: ProductItem, position: Int, analyticsData: AnalyticsProductListData)

    fun onProductImpression(productInfo: ProductInfo, actionPerformed: Boolean)
}

/** One product of the regulars screen: its card, with the regulars button. */
@Composable
internal fun RegularsProductRow(uiModel: ProductUIModel, productCallbacks: ProductCallbacks, regularCallbacks: RegularCallbacks) {
    ComposableProductCard(
        productUIModel = uiModel,
        index = 0,
        callbacks = RegularsProductCallbacks(productCallbacks::onProductClick, productCallbacks::onProductImpression),
        regularCallbacks = regularCallbacks,
    )
}

/** The heading of the regulars. */
@Composable
internal fun RegularsHeader() {
    Text(text = stringResource(R.string.regulars_heading), style = SaltTheme.typography.textStyle7)
}

/** What closes the regulars: how they work. */
@Composable
internal fun RegularsFooter() {
    Text(text = stringResource(R.string.regulars_message), style = SaltTheme.typography.textStyle12)
}
