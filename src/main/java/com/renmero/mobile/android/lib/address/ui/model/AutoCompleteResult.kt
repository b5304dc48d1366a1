/*
 * Serializable name-and-id pair whose getters return the constructor values.
 */
package com.renmero.mobile.android.lib.address.ui.model

import java.io.Serializable

data class AutoCompleteResult(val nameValue: String, val idValue: String) : Serializable {
    val name: String get() = nameValue
    val id: String get() = idValue
}
