/*
 * Holds a list of navigation bar items together with a second path list of items.
 */
package com.renmero.mobile.android.feature.shopinshop.ui.menu

import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBarItem

private data class NavItem(
    val items: List<NavigationBarItem>,
    val path: List<NavigationBarItem>
)
