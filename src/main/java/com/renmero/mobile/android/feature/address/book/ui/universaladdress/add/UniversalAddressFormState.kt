/*
 * Immutable form screen snapshot whose defaults give an idle form with no error, no dialog text
 * and no fields.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.add

import com.renmero.mobile.android.core.ui.FieldState

data class UniversalAddressFormState(
    val loading: Boolean = false,
    val error: String? = null,
    val showOnDialog: String? = null,
    val form: List<FieldState> = emptyList()
)
