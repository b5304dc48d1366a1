/*
 * Shows the orders list as a Compose screen set into the fragment's view. The screen is fed by the
 * view model's screen and notification state, and every user action goes back to the view model's
 * onAction. Moves away from the list arrive as the view model's navigation events, which navigate
 * turns into order details, failed payment or basket. An order reference in the arguments opens
 * its details directly, only on first creation. On resume the view model is asked for a pending
 * refresh, and on pause it sends card impressions.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.ui.LoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.order.R
import com.renmero.mobile.android.feature.order.databinding.FragmentComposeEmptyBinding
import com.renmero.mobile.android.feature.order.navigation.OrdersToBasketParams
import com.renmero.mobile.android.feature.order.navigation.OrdersToUpdateFailedPaymentParams
import com.renmero.mobile.android.feature.order.ui.orders.OrdersViewState.NavTarget
import com.renmero.mobile.android.feature.order.ui.orders.openOrderDetails
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The orders list in its Compose version (the Orders tab's start while the compose_orders flag is on): the
 * screen of OrdersV2ScreenKt over [OrderV2ViewModel]. A tapped order, and the order a link names
 * ([OrdersFragmentV2Args.orderRef]), open its details in the tab, as the Epoxy list does.
 */
@AndroidEntryPoint(Fragment::class)
class OrdersFragmentV2 : Hilt_OrdersFragmentV2(R.layout.fragment_compose_empty) {

    @Inject
    lateinit var navigator: Navigator

    /**
     * Scoped to this fragment by viewModels(), so it and its state flows outlive a configuration
     * change.
     */
    private val viewModel: OrderV2ViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root must be a ComposeView; any other root fails this cast.
        val binding = FragmentComposeEmptyBinding().apply { rootView = view as ComposeView }
        binding.root.setContent {
            val screenState by viewModel.screenState.collectAsState()
            val notificationData by viewModel.notificationData.collectAsState()
            ScreenView(screenState, viewModel::onAction, notificationData)
        }
        val args = arguments?.let(OrdersFragmentV2Args::fromBundle)
        // A null savedInstanceState limits this to the first creation, so recreating the view does
        // not open the same order again.
        if (savedInstanceState == null && args?.orderRef != null) {
            openOrderDetails(args.orderRef, isExternal = false, args.sourceEventId, args.source)
        }
        // Tied to viewLifecycleOwner, the observer goes away with the view, so a recreated view
        // does not add a second one.
        viewModel.navigationEvents.observe(viewLifecycleOwner, EventObserver(::navigate))
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshIfPending()
    }

    override fun onPause() {
        // Sent before super.onPause, while the fragment is still resumed.
        viewModel.sendCardImpressions()
        super.onPause()
    }

    private fun navigate(target: NavTarget) {
        // Details opened from a list tap get null source values, unlike the argument path above.
        when (target) {
            is NavTarget.OrderDetail -> openOrderDetails(target.orderId, target.isExternalOrder, null, null)
            is NavTarget.UpdateFailedPayment ->
                navigator.navigate(OrdersToUpdateFailedPaymentParams(this, target.orderReference))
            NavTarget.ShowBasket -> navigator.navigate(OrdersToBasketParams(this))
        }
    }
}

/** The list's loading row (the screen's first load and its next page), as the screen's loading item draws it. */
@Composable
internal fun Loading() = LoadingScreen(
    modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = SaltTheme.spacing.spacingS0),
)
