package com.renmero.mobile.android.lib.slot.domain

import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import javax.inject.Inject

/** The [DisplayVariant] of the slot grid for [slots] offered for a [DeliveryMethod]. */
interface GetSlotsDisplayVariantUseCase {
    operator fun invoke(deliveryMethod: DeliveryMethod, slots: List<PricedSlot.Standard>): DisplayVariant
}

/**
 * Saver slots are offered for delivery only: with some among the slots, the grid switches between the regular and the
 * saver slots ([DisplayVariant.VariantC], the switch every slot grid shows); otherwise the grid has the plain sections.
 */
class GetSlotsDisplayVariantUseCaseImpl @Inject constructor() : GetSlotsDisplayVariantUseCase {
    override fun invoke(deliveryMethod: DeliveryMethod, slots: List<PricedSlot.Standard>): DisplayVariant =
        if (deliveryMethod != DeliveryMethod.CUSTOMER_COLLECTION && slots.any { it.type == StandardSlotSubType.SaverSlot }) {
            DisplayVariant.VariantC
        } else {
            DisplayVariant.ControlGroup
        }
}
