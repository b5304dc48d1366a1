/*
 * Carries the add-to-lists sheet's product, optional page view id and analytics data through a
 * Bundle. toBundle and fromBundle use the same three keys, so renaming a key on only one side
 * breaks the round trip. pageViewId has a default but comes before analyticsData, so a caller that
 * leaves it out must pass analyticsData by name.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import java.io.Serializable
import java.util.UUID

/**
 * The arguments of the sheet that puts a product in the customer's shopping lists.
 */
data class ShoppingListsProductBottomSheetFragmentArgs(
    val productItem: ProductItem,
    val pageViewId: UUID? = null,
    val analyticsData: AnalyticsProductListData,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("productItem", productItem)
        // A null id is stored as null and read back as null, so the optional id round-trips
        // unchanged.
        putSerializable("pageViewId", pageViewId as Serializable?)
        putParcelable("analyticsData", analyticsData)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShoppingListsProductBottomSheetFragmentArgs {
            // Sets this class's loader so the parcelable types can be found when the bundle is
            // read.
            bundle.setClassLoader(ShoppingListsProductBottomSheetFragmentArgs::class.java.classLoader)
            // requireNotNull throws IllegalArgumentException with the given message when either
            // parcelable key is absent. The id may be absent and becomes null.
            return ShoppingListsProductBottomSheetFragmentArgs(
                productItem = requireNotNull(bundle.getParcelable("productItem")) { "Argument \"productItem\" is missing" },
                pageViewId = bundle.getSerializable("pageViewId") as UUID?,
                analyticsData = requireNotNull(bundle.getParcelable("analyticsData")) { "Argument \"analyticsData\" is missing" },
            )
        }
    }
}
