package com.renmero.mobile.core.basket.data

import javax.inject.Inject

/**
 * The basket of a booking that waits for the customer's confirmation (BookSlotResponse.draftBasketId): the server
 * keeps the draft as the customer's basket until the booking is confirmed or cancelled, so the draft's manager is
 * the customer's basket manager; its quantities, alternatives added and syncing go to that basket.
 */
class DraftBasketManagerFactory @Inject constructor(private val basketManager: BasketManager) {

    fun create(draftBasketId: String): BasketManager = basketManager
}
