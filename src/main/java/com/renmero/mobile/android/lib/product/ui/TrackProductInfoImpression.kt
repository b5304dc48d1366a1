package com.renmero.mobile.android.lib.product.ui

import com.renmero.mobile.android.core.common.analytics.ProductInfo

/** Reports that the product of [promotionImpression] was seen in the list, not as an alternative. */
fun ProductImpressionReporter.trackProductInfoImpression(promotionImpression: ProductInfo) =
    reportInfoImpression(promotionImpression, isAlternativeProduct = false)
