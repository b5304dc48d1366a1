package com.renmero.mobile.android.lib.home.domain.model

import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentsSection

/**
 * One story of the home page's componentised area: its content sections, in the order they are shown.
 */
data class ComponentisedArea(
    val id: String,
    val title: String?,
    val sections: List<ComponentsSection>,
)
