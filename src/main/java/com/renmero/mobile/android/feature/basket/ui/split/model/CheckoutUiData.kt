package com.renmero.mobile.android.feature.basket.ui.split.model

import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.core.basket.domain.model.CheckoutRestriction
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import org.joda.money.Money

/**
 * What starting the checkout of one checkout group needs: the group itself ([groupData]), whether
 * it is already checked out, its restrictions and the minimum it must reach, and whether the
 * basket is split into several groups.
 */
data class CheckoutUiData(
    val isCheckedOut: Boolean,
    val groupData: ShippingGroupData,
    val hasSlotOrPriceChanged: Boolean,
    val checkoutRestrictions: List<CheckoutRestriction>,
    val minimumCheckoutThreshold: TaxationMoney,
    val remainingAmountToThreshold: Money,
    val isSplitCheckout: Boolean,
)
