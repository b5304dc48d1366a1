package com.renmero.mobile.android.lib.shoppinglists.navigation

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.navigation.Navigator
import java.util.UUID

/**
 * Opens, over [fragment], the sheet that puts [product] on the user's shopping lists, the page [eventOriginTrace]
 * having shown it in the list [analyticsData].
 */
class FragmentToShoppingListsProductParams(
    val fragment: Fragment,
    val eventOriginTrace: UUID?,
    val product: ProductItem,
    val analyticsData: AnalyticsProductListData,
) : Navigator.Params {
    override val route: Navigator.Route = ShoppingListsProductRoute
}
