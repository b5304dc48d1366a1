/*
 * Holds the navigation arguments for the second version of the orders screen: an order reference,
 * a page view source and a source event id, each of which may be absent. fromBundle builds an
 * instance from a Bundle, and it gives null for any key that is missing. equals, hashCode and
 * toString compare, hash and print all three fields by value.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.io.Serializable
import java.util.UUID

public class OrdersFragmentV2Args(
    public val orderRef: OrderReference?,
    public val source: PageViewEvent.Source?,
    public val sourceEventId: UUID?,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrdersFragmentV2Args) return false

        if (orderRef != other.orderRef) return false
        if (source != other.source) return false
        if (sourceEventId != other.sourceEventId) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts at 0 for a null orderRef, and each later field is folded in as 31 *
        // result plus its own hash. For example, if every field is null except a sourceEventId
        // whose hash is h, the steps give 0, then 0, then h.
        var result = orderRef?.hashCode() ?: 0
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (sourceEventId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "OrdersFragmentV2Args(orderRef=$orderRef, source=$source, sourceEventId=$sourceEventId)"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): OrdersFragmentV2Args {
            // Sets the class loader first, so the Bundle can rebuild custom Parcelable or
            // Serializable values when they are read below.
            bundle.classLoader = OrdersFragmentV2Args::class.java.classLoader
            val __orderRef: OrderReference?
            __orderRef =
                    if (bundle.containsKey("orderRef")) {
                        // This test looks at the declared class, not at the stored value, so its
                        // result is the same on every call; when it passes, the stored value is
                        // cast to that type.
                        if (Parcelable::class.java.isAssignableFrom(OrderReference::class.java) || Serializable::class.java.isAssignableFrom(OrderReference::class.java)) {
                            // A value stored under this key with a different type makes the cast
                            // throw ClassCastException, while a stored null gives null.
                            bundle.get("orderRef") as OrderReference?
                        } else {
                            throw UnsupportedOperationException(OrderReference::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    } else {
                        // A missing key and a key stored with null both give null, so a caller
                        // cannot tell the two apart afterwards.
                        null
                    }
            val __source: PageViewEvent.Source?
            __source =
                    if (bundle.containsKey("source")) {
                        if (Parcelable::class.java.isAssignableFrom(PageViewEvent.Source::class.java) || Serializable::class.java.isAssignableFrom(PageViewEvent.Source::class.java)) {
                            bundle.get("source") as PageViewEvent.Source?
                        } else {
                            throw UnsupportedOperationException(PageViewEvent.Source::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    } else {
                        null
                    }
            val __sourceEventId: UUID?
            __sourceEventId =
                    if (bundle.containsKey("sourceEventId")) {
                        if (Parcelable::class.java.isAssignableFrom(UUID::class.java) || Serializable::class.java.isAssignableFrom(UUID::class.java)) {
                            // A UUID is Serializable, so this branch is taken whenever the key is
                            // present.
                            bundle.get("sourceEventId") as UUID?
                        } else {
                            throw UnsupportedOperationException(UUID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                    } else {
                        null
                    }
            // Passes the values on in constructor order, and any or all of them can be null.
            return OrdersFragmentV2Args(__orderRef, __source, __sourceEventId)
        }
    }
}
