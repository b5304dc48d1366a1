/*
 * Statuses the web view client reports to the activity: StoreSelected carries a store id, and
 * NonOspStore carries a URL to offer opening.
 */
package com.renmero.mobile.android.feature.storeselector.ui

import android.net.Uri

internal sealed class StoreSelectorStatus {
    data class StoreSelected(
        val storeId: String
    ) : StoreSelectorStatus()

    data class NonOspStore(
        val url: Uri
    ) : StoreSelectorStatus()
}
