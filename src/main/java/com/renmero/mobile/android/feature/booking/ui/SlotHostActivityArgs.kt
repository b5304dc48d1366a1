/*
 * Moves the five slot-host arguments between a data class and a Bundle, using fixed string keys.
 * toBundle writes every key, choosing putParcelable or putSerializable by whether each declared
 * class implements Parcelable or Serializable. fromBundle reads the same keys back and rejects a
 * missing key, or a null in a non-null property. SlotConfirmationLauncherImpl calls toBundle and
 * SlotHostActivity reads its extras through fromBundle, so the key names on both sides must stay
 * identical.
 */
package com.renmero.mobile.android.feature.booking.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.lib.slot.domain.model.BookSlotResponse
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import java.io.Serializable

/**
 * Arguments for use with the Jetpack Navigation Safe Args feature.
 *
 * @property isCheckingOut boolean flag indicating whether the user is currently in the checkout flow.
 * @property bookSlotResponse the response containing details about the booked slot.
 * @property isEditingOrder boolean flag indicating whether the user is editing an existing order.
 * @property selectedAddress the delivery address selected by the user.
 * @property shippingGroup the details of the shipping group, can be null.
 */
@Suppress("DEPRECATION")
data class SlotHostActivityArgs(
    public val isCheckingOut: Boolean,
    public val bookSlotResponse: BookSlotResponse,
    public val isEditingOrder: Boolean,
    public val selectedAddress: DeliveryAddress,
    public val shippingGroup: ShippingGroupData?,
) : NavArgs {
    /**
     * Example: if BookSlotResponse implements Parcelable, it is stored with putParcelable under
     * "bookSlotResponse". If it implements only Serializable, putSerializable is used instead. If
     * it implements neither, the call throws UnsupportedOperationException before a partial bundle
     * is returned.
     */
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isCheckingOut", this.isCheckingOut)
        // The check runs on the declared class, not on the runtime object. The branch taken is
        // therefore the same on every call.
        if (Parcelable::class.java.isAssignableFrom(BookSlotResponse::class.java)) {
            result.putParcelable("bookSlotResponse", this.bookSlotResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BookSlotResponse::class.java)) {
            result.putSerializable("bookSlotResponse", this.bookSlotResponse as Serializable)
        } else {
            throw UnsupportedOperationException(BookSlotResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        // The Booleans are stored directly, since Bundle holds primitives natively.
        result.putBoolean("isEditingOrder", this.isEditingOrder)
        if (Parcelable::class.java.isAssignableFrom(DeliveryAddress::class.java)) {
            result.putParcelable("selectedAddress", this.selectedAddress as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeliveryAddress::class.java)) {
            result.putSerializable("selectedAddress", this.selectedAddress as Serializable)
        } else {
            throw UnsupportedOperationException(DeliveryAddress::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(ShippingGroupData::class.java)) {
            // The nullable cast lets a null shippingGroup be written, so the key is present even
            // when there is no value. fromBundle depends on this because it requires the key.
            result.putParcelable("shippingGroup", this.shippingGroup as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ShippingGroupData::class.java)) {
            result.putSerializable("shippingGroup", this.shippingGroup as Serializable?)
        } else {
            throw UnsupportedOperationException(ShippingGroupData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    public companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        public fun fromBundle(bundle: Bundle): SlotHostActivityArgs {
            // The class loader is set before any read so that app Parcelable and Serializable
            // classes can be unmarshalled.
            bundle.setClassLoader(SlotHostActivityArgs::class.java.classLoader)
            val __isCheckingOut : Boolean
            // getBoolean returns false for a missing key, so presence is checked first to tell a
            // missing argument apart from false.
            if (bundle.containsKey("isCheckingOut")) {
                __isCheckingOut = bundle.getBoolean("isCheckingOut")
            } else {
                throw IllegalArgumentException("Required argument \"isCheckingOut\" is missing and does not have an android:defaultValue")
            }

            val __bookSlotResponse : BookSlotResponse?
            if (bundle.containsKey("bookSlotResponse")) {
                if (Parcelable::class.java.isAssignableFrom(BookSlotResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookSlotResponse::class.java)) {
                    // bundle.get is deprecated, which is why Suppress("DEPRECATION") is applied.
                    // The cast throws ClassCastException if some other type was stored under this
                    // key.
                    __bookSlotResponse = bundle.get("bookSlotResponse") as BookSlotResponse?
                } else {
                    throw UnsupportedOperationException(BookSlotResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The key may be present with a null value. That case is rejected because the
                // property is non-null.
                if (__bookSlotResponse == null) {
                    throw IllegalArgumentException("Argument \"bookSlotResponse\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookSlotResponse\" is missing and does not have an android:defaultValue")
            }

            val __isEditingOrder : Boolean
            if (bundle.containsKey("isEditingOrder")) {
                __isEditingOrder = bundle.getBoolean("isEditingOrder")
            } else {
                throw IllegalArgumentException("Required argument \"isEditingOrder\" is missing and does not have an android:defaultValue")
            }

            val __selectedAddress : DeliveryAddress?
            if (bundle.containsKey("selectedAddress")) {
                if (Parcelable::class.java.isAssignableFrom(DeliveryAddress::class.java) ||
                        Serializable::class.java.isAssignableFrom(DeliveryAddress::class.java)) {
                    __selectedAddress = bundle.get("selectedAddress") as DeliveryAddress?
                } else {
                    throw UnsupportedOperationException(DeliveryAddress::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The same rule applies as for bookSlotResponse: the key is present, but null is
                // refused.
                if (__selectedAddress == null) {
                    throw IllegalArgumentException("Argument \"selectedAddress\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedAddress\" is missing and does not have an android:defaultValue")
            }

            val __shippingGroup : ShippingGroupData?
            if (bundle.containsKey("shippingGroup")) {
                if (Parcelable::class.java.isAssignableFrom(ShippingGroupData::class.java) ||
                        Serializable::class.java.isAssignableFrom(ShippingGroupData::class.java)) {
                    __shippingGroup = bundle.get("shippingGroup") as ShippingGroupData?
                } else {
                    throw UnsupportedOperationException(ShippingGroupData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shippingGroup\" is missing and does not have an android:defaultValue")
            }

            // By this point every non-null property has been checked, so the smart casts to
            // non-null types hold.
            return SlotHostActivityArgs(__isCheckingOut, __bookSlotResponse, __isEditingOrder,
                    __selectedAddress, __shippingGroup)
        }
    }
}
