package com.renmero.mobile.android.feature.address.search.ui

internal sealed class PostalCodeLookupEvent {

    /**
     * Shown as a long Toast by PostalCodeLookupActivity.
     */
    data class ShowError(val message: String) : PostalCodeLookupEvent()
}
