/*
 * Wraps BaseBasketViewModel.toSummaryWidgetContent as a function from a basket view state Resource
 * to summary widget content, returning whatever the view model gives, including null.
 */
package com.renmero.mobile.android.feature.basket.ui.viewmodel

import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.basket.ui.BasketViewState
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent

private class SummaryWidgetContentMapper(private val viewModel: BaseBasketViewModel) : (Resource<BasketViewState>) -> SummaryWidgetContent? {

    override fun invoke(basketResource: Resource<BasketViewState>): SummaryWidgetContent? = viewModel.toSummaryWidgetContent(basketResource)
}
