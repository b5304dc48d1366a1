package com.renmero.mobile.android.core.common.navigation

import javax.inject.Inject

/** Hands each route to the first child navigator that can handle it; a route none handles goes nowhere. */
class OldShoppingNavigator @Inject constructor(
    private val children: Set<@JvmSuppressWildcards ChildNavigator>,
) : OldNavigator {
    override fun navigate(params: OldNavigator.NavigationParams) {
        children.firstOrNull { it.canHandle(params.route) }?.navigate(params)
    }
}
