/*
 * Adds two Navigator implementations to a map keyed by route class, one for order details and one
 * for the edit order dialog. Each accepts only its own params type and throws
 * IllegalArgumentException for any other. Order details open through MainActivity in the Orders
 * nav graph. The dialog is added to the fragment manager that the params carry.
 */
package com.renmero.mobile.android.feature.orderdetails.di

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.orderdetails.ui.EditOrderDialogFragment
import com.renmero.mobile.android.lib.orderdetails.navigation.EditOrderDialogParams
import com.renmero.mobile.android.lib.orderdetails.navigation.EditOrderDialogRoute
import com.renmero.mobile.android.lib.orderdetails.navigation.OrderDetailsParams
import com.renmero.mobile.android.lib.orderdetails.navigation.OrderDetailsRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import fr.monoprix.ocommerce.R

@Module
@InstallIn(SingletonComponent::class)
object OrderDetailsRouteModule {

    /** An order's details open on the main screen's Orders tab (nav_graph_order_details). */
    @Provides
    @IntoMap
    @ClassKey(OrderDetailsRoute::class)
    fun provideOrderDetailsNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            require(params is OrderDetailsParams) { "This navigator requires OrderDetailsParams" }
            // The bundle keys are the argument names the orderDetails destination reads; a key
            // renamed on one side only no longer reaches it.
            MainActivity.open(
                params.activity,
                R.id.orderDetails,
                bundleOf(
                    "orderRef" to params.orderReference,
                    "isExternal" to params.isExternal,
                    "sourcePageViewId" to params.sourcePageViewId,
                    "source" to params.source,
                ),
                navGraph = MainActivity.NavGraphs.Orders,
            )
        }
    }

    /** The dialog that asks before a placed order is edited, added as the order details add it. */
    @Provides
    @IntoMap
    @ClassKey(EditOrderDialogRoute::class)
    fun provideEditOrderDialogNavigator(factory: EditOrderDialogFragment.Factory): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            require(params is EditOrderDialogParams) { "This navigator requires EditOrderDialogParams" }
            // commitAllowingStateLoss adds the dialog even after the host's state is saved, where
            // commit would throw IllegalStateException; the add may then be lost on restore.
            params.fragmentManager.beginTransaction().add(factory.create(), params.tag).commitAllowingStateLoss()
        }
    }
}
