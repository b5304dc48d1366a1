/*
 * Callback the map uses to report a tapped address by name; the view model treats null as clearing
 * the selection.
 */
package com.renmero.mobile.android.feature.addresslist.map

interface MapAddressCallbacks {

    fun onAddressSelected(addressName: String?)
}
