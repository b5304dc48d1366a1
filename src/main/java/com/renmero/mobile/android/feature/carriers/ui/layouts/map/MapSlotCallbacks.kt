/*
 * Callback contract that MapSlotViewModel implements; it declares no methods.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.map

interface MapSlotCallbacks {
}
