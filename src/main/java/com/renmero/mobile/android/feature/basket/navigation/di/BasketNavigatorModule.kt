package com.renmero.mobile.android.feature.basket.navigation.di

import android.content.Context
import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.feature.basket.ui.EditOrderFragmentArgs
import com.renmero.mobile.android.feature.basket.ui.split.BasketSplitFragmentArgs
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.order.navigation.OrdersToBasketParams
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketLauncher
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketRoute
import com.renmero.mobile.android.lib.basket.domain.navigation.EditOrderToOrderDetailsParams
import com.renmero.mobile.android.lib.basket.domain.navigation.EditOrderToOrderDetailsRoute
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopState
import com.renmero.mobile.android.lib.settings.navigation.SettingsParams
import com.renmero.mobile.android.lib.settings.navigation.SettingsRoute
import com.renmero.mobile.feature.basket.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * The basket is the split basket screen ([R.id.nav_graph_basket]) of the main screen, opened over the tab the
 * customer is on: from anywhere with [BasketParams] (which says whether the delivery address just changed or why
 * checking out failed; with an order to edit, it opens the edit-order basket on that order), from
 * the Orders tab for the order being edited, and through [BasketLauncher] (instant shop, once it has filled the
 * basket). The edit-order basket (destination `edit_order` of the main graph, which the order details' Order again
 * button opens) leaves for the settings home when its edit is given up and for the order's details once the order is
 * cancelled.
 */
@Module
@InstallIn(SingletonComponent::class)
object BasketNavigatorModule {

    @Provides
    @IntoMap
    @ClassKey(BasketRoute::class)
    fun provideBasketNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            require(params is BasketParams) { "This navigator requires BasketParams" }
            if (params.editOrderId != null) {
                val arguments = EditOrderFragmentArgs(isEditing = true, orderReference = OrderReference(params.editOrderId))
                return MainActivity.launchNavigateIntent(params.activity, R.id.edit_order, arguments.toBundle())
            }
            MainActivity.launchNavigateIntent(
                params.activity,
                R.id.nav_graph_basket,
                BasketSplitFragmentArgs(showAddressNotification = params.addressChanged).toBundle().apply {
                    // the reasons checking out failed, under the keys the split basket's view model reads
                    putBoolean("showMinimumNotMet", params.showMinimumNotMet)
                    putParcelable("minimumCheckoutThreshold", params.minimumCheckoutThreshold)
                    putSerializable("remainingAmountToThreshold", params.remainingAmountToThreshold)
                    putBoolean("showUnknownError", params.showCheckoutError)
                },
            )
        }
    }

    @Provides
    @IntoMap
    @ClassKey(OrdersToBasketParams.Route::class)
    fun provideOrdersToBasketNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            require(params is OrdersToBasketParams) { "This navigator requires OrdersToBasketParams" }
            MainActivity.open(
                params.fragment.requireContext(),
                R.id.nav_graph_basket,
                BasketSplitFragmentArgs().toBundle(),
                navGraph = MainActivity.NavGraphs.Orders,
            )
        }
    }

    @Provides
    fun provideBasketLauncher(): BasketLauncher = object : BasketLauncher {
        override fun launch(
            context: Context,
            selectedDateTimeSlot: DateTime?,
            userJustLoggedIn: Boolean,
            triggerBasketReservation: Boolean,
            useIntervalEdit: Boolean,
            appliedVouchersSum: TaxationMoney?,
            initialAppliedVouchersSum: Money?,
        ) {
            MainActivity.open(context, R.id.nav_graph_basket, BasketSplitFragmentArgs().toBundle())
        }

        override fun launch(context: Context, instantShopState: InstantShopState) {
            MainActivity.open(context, R.id.nav_graph_basket, BasketSplitFragmentArgs(instantShopState = instantShopState).toBundle())
        }
    }

    @Provides
    @IntoMap
    @ClassKey(SettingsRoute::class)
    fun provideSettingsNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            require(params is SettingsParams) { "This navigator requires SettingsParams" }
            MainActivity.start(params.fragment.requireContext(), R.id.settings)
        }
    }

    @Provides
    @IntoMap
    @ClassKey(EditOrderToOrderDetailsRoute::class)
    fun provideEditOrderToOrderDetailsNavigator(): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            require(params is EditOrderToOrderDetailsParams) { "This navigator requires EditOrderToOrderDetailsParams" }
            MainActivity.open(
                params.fragment.requireContext(),
                R.id.orderDetails,
                bundleOf("orderRef" to params.orderReference, "isExternal" to false),
                navGraph = MainActivity.NavGraphs.Orders,
            )
        }
    }
}
