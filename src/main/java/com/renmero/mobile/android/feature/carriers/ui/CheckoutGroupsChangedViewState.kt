/*
 * Holds an Int title and an Int description for this view state.
 */
package com.renmero.mobile.android.feature.carriers.ui

data class CheckoutGroupsChangedViewState(
    val title: Int,
    val description: Int,
)
