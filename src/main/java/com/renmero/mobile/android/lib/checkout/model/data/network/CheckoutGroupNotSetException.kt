package com.renmero.mobile.android.lib.checkout.model.data.network

/** The checkout group's summary was asked for before a checkout group was chosen for the basket. */
class CheckoutGroupNotSetException : IllegalStateException("No checkout group is set for the basket")
