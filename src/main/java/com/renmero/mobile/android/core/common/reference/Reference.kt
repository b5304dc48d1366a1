package com.renmero.mobile.android.core.common.reference

import android.os.Parcelable

/**
 * A typed identifier of a backend entity. The raw id is what goes on the wire, so toString()
 * returns it unchanged.
 */
interface Reference : Parcelable {
    val id: String
}

/**
 * Builds a typed reference from a raw id.
 */
fun interface ReferenceFactory<T : Reference> {
    fun create(id: String): T
}
