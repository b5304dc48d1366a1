/*
 * Opens the dialogs and the screen for three old-style list routes. navigate first requires that
 * the caller passed a fragment, then picks a branch by route. The new-list dialog and the actions
 * menu are shown in that fragment's child fragment manager, each tagged with its class name. The
 * list detail is a navigation through the fragment's nearest NavController. A missing fragment, or
 * any other route, only logs a warning. The nested Bindings module registers this one class under
 * all three route keys of a Dagger map of OldNavigator.
 */
package com.renmero.mobile.android.feature.shoppinglists.navigation

import androidx.navigation.fragment.NavHostFragment
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListDetailFragment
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
 * page view id), a list's actions menu, and a list's detail (its args the list), a destination of the main graph.
 * Registered for the routes it serves with the app's OldRouteNavigator.
 */
class ShoppingListsOldNavigator @Inject constructor() : OldNavigator {

    override fun navigate(params: OldNavigator.NavigationParams) {
        val fragment = params.fragment
        when {
            // For this route, args is a nullable UUID, and a null value still builds the dialog's
            // arguments.
            fragment != null && params.route == OldNavigationRoute.ListDialog ->
                CreateNewListDialogFragment().apply {
                    arguments = CreateNewListDialogFragmentArgs(params.args as UUID?).toBundle()
                }.show(fragment.childFragmentManager, CreateNewListDialogFragment::class.java.simpleName)

            fragment != null && params.route == OldNavigationRoute.ListActions ->
                (params.args as ShoppingListActionsArgs).run {
                    ShoppingListActionsFragment.newInstance(listId, listName, pageViewId)
                }.show(fragment.childFragmentManager, ShoppingListActionsFragment::class.java.simpleName)

            // findNavController walks up from the fragment to its NavHostFragment. Navigation
            // throws if R.id.shoppingListDetailFragment cannot be reached from that graph's
            // current destination. The args cast requires a ListReference.
            fragment != null && params.route == OldNavigationRoute.ListDetail ->
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.shoppingListDetailFragment, ShoppingListDetailFragment.args(params.args as ListReference))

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

        @Binds
        @IntoMap
        @ClassKey(OldNavigationRoute.ListDetail::class)
        fun bindListDetail(impl: ShoppingListsOldNavigator): OldNavigator
    }
}
