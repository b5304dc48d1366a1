/*
 * Navigation arguments for the promotions container, which the navigator dispatches on by route.
 * The category may be null.
 */
package com.renmero.mobile.android.lib.browse.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.navigation.Navigator

/**
 * Opens the promotions (or coupons) container of [category] from [starterFragment].
 */
class BrowsePromotionsContainerParams(
    val starterFragment: Fragment,
    val category: Category?,
) : Navigator.Params {
    /**
     * Stored once per instance, and always the shared route object.
     */
    override val route: Navigator.Route = BrowsePromotionsContainerRoute
}

/**
 * Singleton key the navigator matches these params to.
 */
object BrowsePromotionsContainerRoute : Navigator.Route
