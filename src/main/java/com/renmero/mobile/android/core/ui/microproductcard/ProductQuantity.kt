package com.renmero.mobile.android.core.ui.microproductcard

/**
 * The quantity a micro product card starts its counter from.
 */
data class ProductQuantity(val value: Int)
