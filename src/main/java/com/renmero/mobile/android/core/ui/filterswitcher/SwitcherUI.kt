/*
 * One switcher option, holding an id and the label it shows.
 */
package com.renmero.mobile.android.core.ui.filterswitcher

data class SwitcherUI(
    val id: String,
    val label: String,
)
