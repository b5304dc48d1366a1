/*
 * Models a chosen delivery slot as either a Standard slot with a TimeWindow or an OnDemand slot
 * with OnDemandProperties. Both subtypes pass a delivery method, carrier info and a flag for
 * whether the delivery price changed up to the sealed base. Both are parcelized for passing
 * between Android components.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable

import com.renmero.mobile.android.core.common.domain.model.slot.CarrierInfo
import com.renmero.mobile.android.core.util.OnDemandProperties
import com.renmero.mobile.android.core.util.time.TimeWindow
import com.renmero.mobile.android.core.util.toDeliveryMethod

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Slot(open val deliveryMethod: DeliveryMethod, open val deliveryPriceChanged: Boolean, open val carrierInfo: CarrierInfo?) : Parcelable {

    @Parcelize
    data class Standard(override val deliveryMethod: DeliveryMethod, override val carrierInfo: CarrierInfo?, override val deliveryPriceChanged: Boolean, val timeWindow: TimeWindow) : Slot(deliveryMethod, deliveryPriceChanged, carrierInfo) {
        /**
         * Compares exactly the four constructor fields, one at a time, and returns false at the
         * first difference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is Standard) {
                return false
            }

            if (deliveryMethod != other.deliveryMethod) {
                return false
            }

            if (carrierInfo != other.carrierInfo) {
                return false
            }

            if (deliveryPriceChanged != other.deliveryPriceChanged) {
                return false
            }

            if (timeWindow != other.timeWindow) {
                return false
            }

            return true
        }

        /**
         * Folds in the same four fields as equals, each step multiplying by 31, so equal slots
         * hash equally; a null carrierInfo contributes 0.
         */
        override fun hashCode(): Int {
            var result = deliveryMethod.hashCode()

            result = 31 * result + (carrierInfo?.hashCode() ?: 0)

            result = 31 * result + deliveryPriceChanged.hashCode()

            result = 31 * result + timeWindow.hashCode()

            return result
        }
    }

    @Parcelize
    data class OnDemand(override val deliveryPriceChanged: Boolean, val onDemandProperties: OnDemandProperties, override val carrierInfo: CarrierInfo?) : Slot(onDemandProperties.toDeliveryMethod(), deliveryPriceChanged, carrierInfo)
}
