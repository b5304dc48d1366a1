/*
 * Typed id of a slot: Parcelize parcels it, and Gson carries it as its bare id string.
 */
package com.renmero.mobile.android.core.common.reference

import com.google.gson.annotations.JsonAdapter
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonAdapter(ReferenceTypeAdapterFactory::class)
data class SlotReference(override val id: String) : Reference {
    override fun toString(): String = id

    companion object {
        /**
         * One shared instance with an empty id, exposed to Java as a static field.
         */
        @JvmField
        val EMPTY = SlotReference("")
    }
}
