package com.renmero.mobile.android.feature.addresslist.collection

/** The customer's own location for the nearest collection points: not asked, asked for, found. */
enum class AddressLocationUpdateItemState { IDLE, REQUESTED, LOADED }
