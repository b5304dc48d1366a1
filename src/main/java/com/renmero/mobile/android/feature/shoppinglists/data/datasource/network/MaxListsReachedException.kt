package com.renmero.mobile.android.feature.shoppinglists.data.datasource.network

/** The customer already has as many lists as the configuration allows. */
class MaxListsReachedException : Exception("Maximum number of shopping lists reached")
