package com.renmero.mobile.android.feature.addresslist.collection

/** What the collection points' toggle button shows next: the map, or the list back. */
enum class AddressMapListButtonType {
    MAP,
    LIST;

    fun toggle(): AddressMapListButtonType = if (this == MAP) LIST else MAP
}
