/*
 * Click callbacks that a slot layout forwards to its view model.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.simple

interface SimpleSlotCallbacks {

    fun onChangeAddressClicked()
}
