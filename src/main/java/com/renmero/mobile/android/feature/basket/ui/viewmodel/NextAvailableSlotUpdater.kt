/*
 * Function that returns a copy of a with-items-or-editing basket state whose nextAvailableSlot is
 * a successful Result holding the slot given at construction. Other fields are carried over, and
 * the input state is left unchanged.
 */
package com.renmero.mobile.android.feature.basket.ui.viewmodel

import com.renmero.mobile.android.feature.basket.ui.BasketViewState
import com.renmero.mobile.android.lib.slot.domain.model.NextAvailableSlot

private class NextAvailableSlotUpdater(private val nextAvailableSlot: NextAvailableSlot) :
    (BasketViewState.Basket.WithItemsOrEditing) -> BasketViewState.Basket.WithItemsOrEditing {

    override fun invoke(basket: BasketViewState.Basket.WithItemsOrEditing): BasketViewState.Basket.WithItemsOrEditing =
        basket.copy(nextAvailableSlot = Result.success(nextAvailableSlot))
}
