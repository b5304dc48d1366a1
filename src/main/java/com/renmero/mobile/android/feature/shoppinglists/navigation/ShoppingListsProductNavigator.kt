/*
 * Shows a product's add-to-lists bottom sheet. navigate picks by the type of the params. From a
 * fragment, the sheet goes into that fragment's child fragment manager; from an activity, into the
 * activity's support fragment manager. Both paths pass the same product, trace id and analytics
 * data. An activity source that is not a FragmentActivity opens nothing, and params of any other
 * type only log a warning. Bindings registers the navigator under ShoppingListsProductRoute in the
 * Navigator map.
 */
package com.renmero.mobile.android.feature.shoppinglists.navigation

import androidx.fragment.app.FragmentActivity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragmentArgs
import com.renmero.mobile.android.lib.shoppinglists.navigation.ActivityToShoppingListsProductParams
import com.renmero.mobile.android.lib.shoppinglists.navigation.FragmentToShoppingListsProductParams
import com.renmero.mobile.android.lib.shoppinglists.navigation.ShoppingListsProductRoute
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Inject
import timber.log.Timber

/** Opens the add-to-lists sheet of a product over the fragment or activity that asks (ShoppingListsProductRoute). */
class ShoppingListsProductNavigator @Inject constructor() : Navigator {

    override fun navigate(params: Navigator.Params) {
        // Matched by runtime type. In the activity branch, the safe cast yields null for a source
        // that is not a FragmentActivity, so the let body is skipped and nothing is shown or
        // logged.
        when (params) {
            is FragmentToShoppingListsProductParams -> ShoppingListsProductBottomSheetFragment.newInstance(
                ShoppingListsProductBottomSheetFragmentArgs(params.product, params.eventOriginTrace, params.analyticsData),
            ).show(params.fragment.childFragmentManager, TAG)

            is ActivityToShoppingListsProductParams -> (params.source as? FragmentActivity)?.let { activity ->
                ShoppingListsProductBottomSheetFragment.newInstance(
                    ShoppingListsProductBottomSheetFragmentArgs(params.product, params.eventOriginTrace, params.analyticsData),
                ).show(activity.supportFragmentManager, TAG)
            }

            else -> Timber.w("Not the add-to-lists sheet's params: $params")
        }
    }

    @Module
    @InstallIn(SingletonComponent::class)
    interface Bindings {
        /**
         * The route class is the map key, so a navigator call with ShoppingListsProductRoute's
         * params lands in navigate here.
         */
        @Binds
        @IntoMap
        @ClassKey(ShoppingListsProductRoute::class)
        fun bindShoppingListsProduct(impl: ShoppingListsProductNavigator): Navigator
    }

    private companion object {
        /**
         * A single tag is used for both hosts, so the sheet can be found by the same name in
         * either fragment manager.
         */
        const val TAG = "ShoppingListsProductBottomSheetFragment"
    }
}
