/*
 * Adds a seller label model to the collector after the caller's lambda sets its fields.
 */
package com.renmero.mobile.android.feature.basket.ui.view.epoxy

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.sellerLabelEpoxyView(modelInitializer: SellerLabelEpoxyViewModelBuilder.() -> Unit) {
    add(SellerLabelEpoxyViewModel_().apply { modelInitializer() })
}
