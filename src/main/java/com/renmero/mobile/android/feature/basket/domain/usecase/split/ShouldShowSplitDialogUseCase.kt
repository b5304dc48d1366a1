/*
 * Decides from the cart's checkout groups and a shared store flag whether to show the
 * multiple-deliveries dialog, and records whether it was shown. One use case reads the store's
 * wasShown and the other writes it, so once it is set to true the dialog stays hidden.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase.split

import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.basket.data.split.BasketSplitDialogStore
import com.renmero.mobile.android.lib.basket.domain.usecase.split.SetBasketSplitDialogWasShownUseCase
import com.renmero.mobile.core.basket.domain.model.Cart
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import javax.inject.Inject

/**
 * The multiple-deliveries dialog shows once, with basket split on, the first time the basket holds more than
 * one checkout group with products.
 */
class ShouldShowSplitDialogUseCase @Inject constructor(
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val store: BasketSplitDialogStore,
) {

    operator fun invoke(checkoutGroups: List<Cart.CheckoutGroup>): ShowSplitDialogResult {
        // Groups without products don't count, so three groups with one empty count as two.
        val groups = checkoutGroups.filter { it.products.isNotEmpty() }
        // The feature flag is checked first, and the store is read only when the flag is on and
        // there are at least two groups, because || short-circuits.
        if (!isFeatureEnabled(FeatureFlag.ENABLE_BASKET_SPLIT) || groups.size < 2 || store.wasShown) {
            return ShowSplitDialogResult.DontShow
        }
        // Builds one ShippingGroupData per non-empty group, in the cart's order, each carrying its
        // product references, fulfillment and order id.
        return ShowSplitDialogResult.Show(
            groups.map { group ->
                ShippingGroupData(
                    shippingGroupId = group.shippingGroupType,
                    shippingGroupName = group.shippingGroupTypeDisplayName,
                    productIds = group.products.map { it.retailerProductReference },
                    fulfillment = group.checkout.fulfillment,
                    orderId = group.orderId,
                )
            },
        )
    }
}

class SetBasketSplitDialogWasShownUseCaseImpl @Inject constructor(
    private val store: BasketSplitDialogStore,
) : SetBasketSplitDialogWasShownUseCase {

    override fun invoke(wasShown: Boolean) {
        // Writing false lets the dialog show again for the next cart with two or more non-empty
        // groups.
        store.wasShown = wasShown
    }
}
