/*
 * Models where and how an order is delivered as a Parcelable sealed hierarchy, so instances can
 * travel through Android bundles and intents. Each subclass restates the seven shared properties
 * as overrides and forwards them to the base constructor. Code holding a DeliveryDetails can
 * therefore read them without knowing the subtype. The subtypes differ only in their extra data:
 * Standard has an optional time window, while OnDemand has non-null on-demand properties.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable

import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.util.ExternalAddress
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.core.util.time.TimeWindow

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class DeliveryDetails(
    open val addressName: String,
    open val addressInfo: String,
    open val fullAddress: String,
    open val deliveryMethod: DeliveryMethod,
    open val collectionInstructions: CollectionInstructions?,
    open val externalAddress: ExternalAddress?,
    open val carrierInfo: CarrierInfo?,
) : Parcelable {

    /**
     * timeWindow is nullable, so callers must handle a standard delivery that has no window.
     */
    @Parcelize
    data class Standard(
        override val addressName: String,
        override val addressInfo: String,
        override val fullAddress: String,
        override val deliveryMethod: DeliveryMethod,
        override val collectionInstructions: CollectionInstructions?,
        override val externalAddress: ExternalAddress?,
        override val carrierInfo: CarrierInfo?,
        val timeWindow: TimeWindow?,
    ) : DeliveryDetails(
        addressName = addressName,
        addressInfo = addressInfo,
        fullAddress = fullAddress,
        deliveryMethod = deliveryMethod,
        collectionInstructions = collectionInstructions,
        externalAddress = externalAddress,
        carrierInfo = carrierInfo,
    )

    /**
     * collectionInstructions comes before deliveryMethod here, unlike in Standard, so positional
     * construction must follow this order.
     */
    @Parcelize
    data class OnDemand(
        override val addressName: String,
        override val addressInfo: String,
        override val fullAddress: String,
        override val collectionInstructions: CollectionInstructions?,
        override val deliveryMethod: DeliveryMethod,
        override val externalAddress: ExternalAddress?,
        override val carrierInfo: CarrierInfo?,
        val onDemandProperties: OnDemandProperties,
    ) : DeliveryDetails(
        addressName = addressName,
        addressInfo = addressInfo,
        fullAddress = fullAddress,
        collectionInstructions = collectionInstructions,
        deliveryMethod = deliveryMethod,
        externalAddress = externalAddress,
        carrierInfo = carrierInfo,
    )
}
