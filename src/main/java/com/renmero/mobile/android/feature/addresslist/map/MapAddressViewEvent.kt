/*
 * Event type with no data, used as the event parameter of the map view model's base class.
 */
package com.renmero.mobile.android.feature.addresslist.map

class MapAddressViewEvent
