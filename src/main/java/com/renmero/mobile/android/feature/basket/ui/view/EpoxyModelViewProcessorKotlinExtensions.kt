/*
 * Lets Epoxy model-building code add basket models through a Kotlin builder style. Each function
 * creates one model, runs the caller's lambda on it to set its fields, and adds it to the
 * collector. Because the functions are inline, the lambdas are inlined at the call site.
 */
package com.renmero.mobile.android.feature.basket.ui.view

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.basketButtonsView(modelInitializer: BasketButtonsViewModelBuilder.() -> Unit) {
    // The model is added only after the lambda runs, so the collector receives it fully set.
    add(BasketButtonsViewModel_().apply { modelInitializer() })
}

inline fun ModelCollector.basketGridItem(modelInitializer: BasketGridItemModelBuilder.() -> Unit) {
    add(BasketGridItemModel_().apply { modelInitializer() })
}

inline fun ModelCollector.failedPaymentsBannerView(modelInitializer: FailedPaymentsBannerViewModelBuilder.() -> Unit) {
    add(FailedPaymentsBannerViewModel_().apply { modelInitializer() })
}

inline fun ModelCollector.taxesWarningBannerView(modelInitializer: TaxesWarningBannerViewModelBuilder.() -> Unit) {
    add(TaxesWarningBannerViewModel_().apply { modelInitializer() })
}

inline fun ModelCollector.cancelEditAndCancelOrderButtonsView(
    modelInitializer: CancelEditAndCancelOrderButtonsViewModelBuilder.() -> Unit,
) {
    add(CancelEditAndCancelOrderButtonsViewModel_().apply { modelInitializer() })
}
