/*
 * Holds the display state for one slot layout and turns incoming layout data into formatted text.
 * bindData passes the address, slot, carrier and change-address callback to applyAddressAndSlot.
 * That method stores the delivery method and callback, then rebuilds state from the slot's price,
 * a carrier-based title and an optional special-offer label. The UI collects state and calls
 * onChangeAddressClicked, which hands the stored delivery method back to the callback, so bindData
 * must run before any click.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.simple

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.feature.carriers.ui.SlotBookingLayoutData
import com.renmero.mobile.android.feature.slot.R
import com.renmero.mobile.android.lib.address.domain.model.DeliveryLocation
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.joda.time.DateTime

@HiltViewModel
internal class SimpleSlotViewModel @Inject constructor(
    private val carriersTimeSlotMapper: CarriersTimeSlotMapper,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val resources: Resources,
) : ViewModel(),
    SimpleSlotCallbacks {

    /**
     * Both lateinit fields are set only in applyAddressAndSlot; a click handled before bindData
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var onChangeAddress: (DeliveryMethod?) -> Unit

    private lateinit var deliveryMethod: DeliveryMethod

    private val mutableState = MutableStateFlow(SimpleSlotViewState())
    val state: StateFlow<SimpleSlotViewState> = mutableState

    fun getSpecialOfferLabel(slot: PricedSlot): String? {
        // isSpecialOffer is nullable, so null is treated like false and yields no label.
        return if (slot.isSpecialOffer == true) resources.getString(R.string.g0) else null
    }

    private fun buildSlotTitle(
        slot: PricedSlot,
        carrierInfo: CarrierInfo,
    ): String {
        val slotTime = when (slot) {
            // Standard slots are shown as a one-hour window starting this time tomorrow
            is PricedSlot.Standard -> carriersTimeSlotMapper.formatTimeWindow(
                carrierInfo.slotTimesDisplayType,
                TimeWindow(
                    DateTime.now().plusDays(1),
                    DateTime.now().plusDays(1).plusHours(1),
                ),
            )

            is PricedSlot.OnDemand -> carriersTimeSlotMapper.formatSlotTime(
                carrierInfo.slotTimesDisplayType,
                slot.onDemandProperties.deliveryTimeInMinutes,
                (slot.onDemandProperties as? OnDemandProperties.Collection)?.collectionTimeInMinutes,
            )
        }
        // The carrier name and the formatted time fill the two arguments of the title string
        // resource.
        return resources.getString(R.string.r, carrierInfo.name, slotTime)
    }

    private fun applyAddressAndSlot(
        address: DeliveryLocation,
        slot: PricedSlot,
        onChangeAddressCallback: (DeliveryMethod?) -> Unit,
        carrierInfo: CarrierInfo,
    ) {
        // Throws IllegalArgumentException when the address has no delivery method; since this runs
        // first, the callback and state then keep their earlier values.
        deliveryMethod = requireNotNull(address.deliveryMethod)
        this.onChangeAddress = onChangeAddressCallback
        // Every state field is replaced, so rebinding keeps nothing from the previous slot; a null
        // price becomes an empty string.
        mutableState.update {
            it.copy(
                slotReference = slot.reference,
                address = address,
                price = slot.price?.let(moneyPresentationFormatter::format).orEmpty(),
                title = buildSlotTitle(
                    slot = slot,
                    carrierInfo = carrierInfo,
                ),
                description = getSpecialOfferLabel(slot),
            )
        }
    }

    fun bindData(data: SlotBookingLayoutData.Simple) {
        applyAddressAndSlot(
            address = data.address,
            slot = data.slot,
            onChangeAddressCallback = data.onChangeAddressCallback,
            carrierInfo = data.carrierInfo,
        )
    }

    override fun onChangeAddressClicked() {
        onChangeAddress(deliveryMethod)
    }
}
