/*
 * Immutable postcode screen snapshot; the view model replaces it using copy() and keeps at most
 * one result.
 */
package com.renmero.mobile.android.feature.address.search.ui

import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult

data class PostalCodeLookupViewState(
    val loading: Boolean = false,
    val postCodeFieldState: FieldState,
    val result: AutoCompleteResult? = null,
)
