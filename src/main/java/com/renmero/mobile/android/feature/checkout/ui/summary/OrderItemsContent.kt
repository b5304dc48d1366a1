/*
 * Draws the order items with padding taken from dimension resources. Its callback argument goes to
 * the checkout view model. Unlike the other content classes in this package, it does not wrap
 * itself in SaltTheme.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.renmero.mobile.android.core.ui.orderitems.OrderItems
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import fr.monoprix.ocommerce.R

internal class OrderItemsContent(
    private val activity: CheckoutSummaryActivity,
    private val model: OrderItemsUiModel,
) {
    @Composable
    fun renderOrderItems() {
        OrderItems(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.space0_5),
                top = dimensionResource(id = R.dimen.space2),
                end = dimensionResource(id = R.dimen.space0_5),
                bottom = dimensionResource(id = R.dimen.space1)
            ),
            orderItemsUiModel = model
        ) { activity.checkoutViewModel.onExpandOrderItemsClicked(it) }
    }
}
