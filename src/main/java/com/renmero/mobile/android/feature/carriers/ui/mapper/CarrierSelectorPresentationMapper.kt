/*
 * Builds the carriers' options row and updates its selection; every carrier gets the same price
 * text.
 */
package com.renmero.mobile.android.feature.carriers.ui.mapper

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierDetails
import com.renmero.mobile.android.feature.carriers.ui.DeliverySelectorViewState
import com.renmero.mobile.android.feature.carriers.ui.components.model.DeliveryOptionViewState
import com.renmero.mobile.android.lib.slot.domain.model.AvailabilitySlots
import javax.inject.Inject

/** The carriers' options row: one option a carrier, its logo and the couriers' price range; the first selected by default. */
class CarrierSelectorPresentationMapper @Inject constructor(private val moneyFormatter: MoneyPresentationFormatter) {

    fun mapSelector(
        carriers: List<CarrierDetails>,
        priceRange: AvailabilitySlots.SlotPriceRange,
        columnsLimit: Int,
        selectedOptionId: String?,
    ): DeliverySelectorViewState {
        // The formatted min and max are joined by a dash; equal prices or one null give a single
        // price, and both null give an empty string. Example: min 2 and max 5 give the two
        // formatted values as "min - max".
        val prices = listOfNotNull(priceRange.min, priceRange.max).distinct().joinToString(" - ") { moneyFormatter.format(it) }
        val options = carriers.map { DeliveryOptionViewState.Carrier(it.id, it.info.name, prices, it.info.logoUrl) }
        // With no selection the first carrier is selected; with no carriers the selection stays
        // null.
        return DeliverySelectorViewState(options, selectedOptionId ?: options.firstOrNull()?.id, columnsLimit)
    }

    /**
     * The id is not checked against the options.
     */
    fun updateSelectedCarrier(selector: DeliverySelectorViewState, carrierId: String, columnsLimit: Int): DeliverySelectorViewState =
        selector.copy(selectedOptionId = carrierId, columnsLimit = columnsLimit)
}
