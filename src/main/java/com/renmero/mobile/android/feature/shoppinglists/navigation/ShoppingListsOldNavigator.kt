package com.renmero.mobile.android.feature.shoppinglists.navigation

import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.feature.shoppinglists.ui.actions.ShoppingListActionsFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListsFragment.ShoppingListActionsArgs
import com.renmero.mobile.android.feature.shoppinglists.ui.newlist.CreateNewListDialogFragment
import com.renmero.mobile.android.feature.shoppinglists.ui.newlist.CreateNewListDialogFragmentArgs
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

/**
 * Opens the screens of the shopping lists' routes over the fragment that asks: the new-list dialog (its args the
 * page view id) and a list's actions menu. The list's detail is not in the build yet (build/sources.txt), so its
 * route has no navigator. Registered for the routes it serves with the app's OldRouteNavigator.
 */
class ShoppingListsOldNavigator @Inject constructor() : OldNavigator {

    override fun navigate(params: OldNavigator.NavigationParams) {
        val fragment = params.fragment
        when {
            fragment != null && params.route == OldNavigationRoute.ListDialog ->
                CreateNewListDialogFragment().apply {
                    arguments = CreateNewListDialogFragmentArgs(params.args as UUID?).toBundle()
                }.show(fragment.childFragmentManager, CreateNewListDialogFragment::class.java.simpleName)

            fragment != null && params.route == OldNavigationRoute.ListActions ->
                (params.args as ShoppingListActionsArgs).run {
                    ShoppingListActionsFragment.newInstance(listId, listName, pageViewId)
                }.show(fragment.childFragmentManager, ShoppingListActionsFragment::class.java.simpleName)

            else -> Timber.w("No screen in the build for the route ${params.route}")
        }
    }

    @Module
    @InstallIn(SingletonComponent::class)
    interface Bindings {
        @Binds
        @IntoMap
        @ClassKey(OldNavigationRoute.ListDialog::class)
        fun bindListDialog(impl: ShoppingListsOldNavigator): OldNavigator

        @Binds
        @IntoMap
        @ClassKey(OldNavigationRoute.ListActions::class)
        fun bindListActions(impl: ShoppingListsOldNavigator): OldNavigator
    }
}
