package com.renmero.mobile.android.feature.shopinshop.ui.menu

import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem

/**
 * What the menu sheet shows: the [items] of the level the user opened, [depth] levels down (1 is the top).
 */
data class NavigationBarMenuState(
    val items: List<NavigationBarItem>,
    val depth: Int,
)
