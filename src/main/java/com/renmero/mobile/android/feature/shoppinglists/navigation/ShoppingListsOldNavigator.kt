package com.renmero.mobile.android.feature.shoppinglists.navigation

import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.feature.shoppinglists.ui.actions.ShoppingListActionsFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsFragment.ShoppingListActionsArgs
import com.renmero.mobile.android.feature.shoppinglists.ui.newlist.CreateNewListDialogFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.newlist.CreateNewListDialogFragmentArgs
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

/**
 * Opens the screens of the shopping lists' routes over the fragment that asks: the new-list dialog (its args the
 * page view id) and a list's actions menu. The list's detail is not in the build yet (build/sources.txt), so its
 * route leads nowhere and says so in the log.
 */
class ShoppingListsOldNavigator @Inject constructor() : OldShoppingNavigator {

    override fun navigate(params: OldNavigator.NavigationParams) {
        val fragment = params.fragment
        when {
            fragment != null && params.navigationRoute == OldNavigationRoute.ListDialog ->
                CreateNewListDialogFragment().apply {
                    arguments = CreateNewListDialogFragmentArgs(params.args as UUID?).toBundle()
                }.show(fragment.childFragmentManager, CreateNewListDialogFragment::class.java.simpleName)

            fragment != null && params.navigationRoute == OldNavigationRoute.ListActions ->
                (params.args as ShoppingListActionsArgs).run {
                    ShoppingListActionsFragment.newInstance(listId, listName, pageViewId)
                }.show(fragment.childFragmentManager, ShoppingListActionsFragment::class.java.simpleName)

            else -> Timber.w("No screen in the build for the route ${params.navigationRoute}")
        }
    }

    @Module
    @InstallIn(SingletonComponent::class)
    interface Bindings {
        @Binds
        fun bindOldShoppingNavigator(impl: ShoppingListsOldNavigator): OldShoppingNavigator
    }
}
