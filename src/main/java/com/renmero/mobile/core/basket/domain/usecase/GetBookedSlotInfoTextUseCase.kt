package com.renmero.mobile.core.basket.domain.usecase

import com.renmero.mobile.core.basket.domain.model.Fulfillment

/** The text that tells the customer which slot is booked ([fulfillment], else the basket's), or null with none. */
interface GetBookedSlotInfoTextUseCase {
    fun getBookedSlotInfoText(fulfillment: Fulfillment? = null): CharSequence?

    operator fun invoke(): CharSequence? = getBookedSlotInfoText()
}
