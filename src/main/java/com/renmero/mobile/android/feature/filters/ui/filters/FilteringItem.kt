/*
 * Flat entries for the filter sheet: group headings and checkable filters keyed by attribute id.
 */
package com.renmero.mobile.android.feature.filters.ui.filters

sealed class FilteringItem {
    data class Group(val label: String) : FilteringItem()
    data class Filter(val label: String, val filterAttributeId: String, val isChecked: Boolean) : FilteringItem()
}
