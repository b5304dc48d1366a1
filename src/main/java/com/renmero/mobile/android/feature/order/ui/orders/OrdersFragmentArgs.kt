/*
 * Holds the optional arguments of the orders screen (an order reference, a page view source and a
 * source event id) and converts them to and from an Android Bundle for navigation. toBundle and
 * fromBundle use the same three keys, so a bundle written by one reads back through the other into
 * an equal instance. Each field is written and read as Parcelable or Serializable, depending on
 * what its declared type implements, checked at runtime by reflection on the class.
 */
package com.renmero.mobile.android.feature.order.ui.orders

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import java.io.Serializable
import java.util.UUID

/**
 * Every field defaults to null, so an instance can be built with no arguments, as the factories
 * do.
 */
data class OrdersFragmentArgs(
    val orderRef: OrderReference? = null,
    val source: PageViewEvent.Source? = null,
    val sourceEventId: UUID? = null
) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // The Parcelable check comes first, so a type implementing both interfaces is written as
        // Parcelable; a null field is still put under its key with a null value.
        if (Parcelable::class.java.isAssignableFrom(OrderReference::class.java)) {
            __result.putParcelable("orderRef", this.orderRef as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(OrderReference::class.java)) {
            __result.putSerializable("orderRef", this.orderRef as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(PageViewEvent.Source::class.java)) {
            __result.putParcelable("source", this.source as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PageViewEvent.Source::class.java)) {
            __result.putSerializable("source", this.source as Serializable?)
        }
        // UUID implements Serializable but not Parcelable, so this field always takes the
        // putSerializable branch.
        if (Parcelable::class.java.isAssignableFrom(UUID::class.java)) {
            __result.putParcelable("sourceEventId", this.sourceEventId as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(UUID::class.java)) {
            __result.putSerializable("sourceEventId", this.sourceEventId as Serializable?)
        }
        return __result
    }

    companion object {
        @JvmStatic
        @Suppress("CyclomaticComplexMethod")
        fun fromBundle(bundle: Bundle): OrdersFragmentArgs {
            // Sets the class loader before any read so that values of this module's classes can be
            // unmarshalled from the bundle.
            bundle.classLoader = OrdersFragmentArgs::class.java.classLoader
            // A missing key yields null, and so does a key stored with a null value, through the
            // nullable cast; a non-null value of another type fails the cast with
            // ClassCastException.
            val orderRef: OrderReference? = if (bundle.containsKey("orderRef")) {
                if (Parcelable::class.java.isAssignableFrom(OrderReference::class.java) ||
                    Serializable::class.java.isAssignableFrom(OrderReference::class.java)
                ) {
                    @Suppress("UNCHECKED_CAST")
                    bundle.get("orderRef") as OrderReference?
                } else {
                    // Thrown only when the declared type implements neither interface, which
                    // depends on the class and not on the bundle's contents.
                    throw UnsupportedOperationException(
                        "${OrderReference::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum.",
                    )
                }
            } else {
                null
            }
            val source: PageViewEvent.Source? = if (bundle.containsKey("source")) {
                if (Parcelable::class.java.isAssignableFrom(PageViewEvent.Source::class.java) ||
                    Serializable::class.java.isAssignableFrom(PageViewEvent.Source::class.java)
                ) {
                    @Suppress("UNCHECKED_CAST")
                    bundle.get("source") as PageViewEvent.Source?
                } else {
                    throw UnsupportedOperationException(
                        "${PageViewEvent.Source::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum.",
                    )
                }
            } else {
                null
            }
            val sourceEventId: UUID? = if (bundle.containsKey("sourceEventId")) {
                if (Parcelable::class.java.isAssignableFrom(UUID::class.java) ||
                    Serializable::class.java.isAssignableFrom(UUID::class.java)
                ) {
                    @Suppress("UNCHECKED_CAST")
                    bundle.get("sourceEventId") as UUID?
                } else {
                    throw UnsupportedOperationException(
                        "${UUID::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum.",
                    )
                }
            } else {
                null
            }
            // Arguments are positional here and follow the constructor order: orderRef, source,
            // sourceEventId.
            return OrdersFragmentArgs(orderRef, source, sourceEventId)
        }
    }
}
