/*
 * Registers a navigator for each of three order routes in a map of navigators keyed by route
 * class: the orders list, an order's product details, and a failed order's payment update. Each
 * navigator checks the type of the params it receives and throws IllegalArgumentException on any
 * other type. It then starts its screen from the params' fragment. The product-details entry hands
 * over an injected launcher instead of an inline object.
 */
package com.renmero.mobile.android.feature.order.navigation.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.order.R
import com.renmero.mobile.android.feature.order.navigation.OrdersToUpdateFailedPaymentParams
import com.renmero.mobile.android.feature.order.navigator.OrderDetailsToProductDetailsLauncherImpl
import com.renmero.mobile.android.feature.payments.update.UpdateFailedPaymentActivity
import com.renmero.mobile.android.lib.order.navigation.OrderListParams
import com.renmero.mobile.android.lib.order.navigation.OrderListRoute
import com.renmero.mobile.android.lib.orderdetails.navigation.OrderDetailsToProductDetailsRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
@InstallIn(SingletonComponent::class)
object OrdersNavigatorModule {

    /** The orders list is the Orders tab of the main screen. */
    @Provides
    @IntoMap
    @ClassKey(OrderListRoute::class)
    fun provideOrderListNavigator(): Navigator = object : Navigator {
        // requireContext throws if the fragment is no longer attached. The main screen opens on
        // its Orders graph at the orders-list destination.
        override fun navigate(params: Navigator.Params) {
            require(params is OrderListParams) { "This navigator requires OrderListParams" }
            MainActivity.open(
                params.fragment.requireContext(),
                R.id.orderList,
                navGraph = MainActivity.NavGraphs.Orders,
            )
        }
    }

    /** An order's product, tapped on the order details, opens its details. */
    @Provides
    @IntoMap
    @ClassKey(OrderDetailsToProductDetailsRoute::class)
    fun provideOrderDetailsToProductDetailsNavigator(launcher: OrderDetailsToProductDetailsLauncherImpl): Navigator = launcher

    /** A failed order, tapped in the orders list, opens the update of its payment. */
    @Provides
    @IntoMap
    @ClassKey(OrdersToUpdateFailedPaymentParams.Route::class)
    fun provideOrdersToUpdateFailedPaymentNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            require(params is OrdersToUpdateFailedPaymentParams) { "This navigator requires OrdersToUpdateFailedPaymentParams" }
            // The payment screen receives only the order's reference, which
            // UpdateFailedPaymentActivity.createIntent packs into the intent.
            params.fragment.startActivity(UpdateFailedPaymentActivity.createIntent(params.fragment.requireContext(), params.orderReference))
        }
    }
}
