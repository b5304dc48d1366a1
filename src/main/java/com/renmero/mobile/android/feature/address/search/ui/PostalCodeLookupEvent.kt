/*
 * One-off messages from the view model; ShowError becomes a long toast.
 */
package com.renmero.mobile.android.feature.address.search.ui

sealed class PostalCodeLookupEvent {

    data class ShowError(val message: String) : PostalCodeLookupEvent()
}
