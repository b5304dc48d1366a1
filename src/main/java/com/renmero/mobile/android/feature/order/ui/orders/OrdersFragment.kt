/*
 * Shows the first version of the orders screen: an Epoxy list driven by OrderViewModel, with
 * loading and error views around it. The controller's callbacks forward list events to the view
 * model. The fragment renders each OrdersViewState the view model emits, acting once on each
 * message, confirmation and navigation the state carries. Confirming a store change resends the
 * click with approval. Navigation targets go either to the details destination or to the injected
 * Navigator with route params.
 */
package com.renmero.mobile.android.feature.order.ui.orders

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.renmero.mobile.android.core.common.domain.model.order.OrderItem
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.order.R
import com.renmero.mobile.android.feature.order.navigation.OrdersToBasketParams
import com.renmero.mobile.android.feature.order.navigation.OrdersToUpdateFailedPaymentParams
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

/**
 * The customer's orders: the upcoming ones, then the history page by page. Opening an order shows its
 * details; an order being edited opens the basket, one whose payment failed the payment update.
 */
@AndroidEntryPoint(Fragment::class)
class OrdersFragment : Hilt_OrdersFragment(R.layout.fragment_orders) {

    /**
     * A Provider, so a fresh controller is taken for each view the fragment creates.
     */
    @Inject
    lateinit var provider: Provider<OrdersEpoxyController>

    @Inject
    lateinit var navigator: Navigator

    private val viewModel: OrderViewModel by viewModels()

    private lateinit var controller: OrdersEpoxyController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        controller = provider.get()
        // Both load-more and retry ask the view model for the next page of past orders.
        controller.callbacks = object : OrdersEpoxyController.Callbacks {
            override fun onLoadMore() = viewModel.loadMorePastOrders()

            override fun onRetryClicked() = viewModel.loadMorePastOrders()

            override fun onOrderClicked(order: OrderItem) =
                viewModel.handleViewEvent(OrderViewModel.ViewEvent.ClickOrder(order))

            override fun onCardImpression(cardImpressionInfo: CardImpressionInfo) =
                viewModel.addCardImpression(cardImpressionInfo)
        }
        // The controller's span count and the grid's column count must match for its
        // spanSizeLookup to give each row a valid span.
        val columns = viewModel.gridColumnCount
        controller.spanCount = columns
        view.findViewById<EpoxyRecyclerView>(R.id.orders_list)!!.apply {
            layoutManager = GridLayoutManager(context, columns).apply {
                spanSizeLookup = controller.spanSizeLookup
            }
            setController(controller)
        }
        // This button asks for a full refresh, unlike the list's retry, which loads the next page.
        view.findViewById<Button>(R.id.orders_retry)!!.setOnClickListener {
            viewModel.handleViewEvent(OrderViewModel.ViewEvent.Refresh)
        }

        // The order a link names (OrderDetailsFromUriNavigationHandler) opens over the list, once.
        val args = arguments?.let(OrdersFragmentArgs::fromBundle)
        // Skipped after recreation, because the navigation back stack is restored with the details
        // already open and would otherwise get a second copy.
        if (savedInstanceState == null && args?.orderRef != null) {
            openOrderDetails(args.orderRef, isExternal = false, args.sourceEventId, args.source)
        }

        viewModel.viewStateSource.observe(viewLifecycleOwner) { state -> render(view, state) }
        // Each event from this source shows the login-required message in the error view and hides
        // the list and the loader.
        viewModel.ordersStateLiveData.observe(viewLifecycleOwner, EventObserver {
            showError(view, getString(R.string.orders_login_required))
        })
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model reload when it has a refresh pending.
        viewModel.refreshIfPending()
    }

    override fun onPause() {
        // Sent before super.onPause, so the impressions gathered while the screen was visible are
        // recorded when it is left.
        viewModel.sendCardImpressions()
        super.onPause()
    }

    private fun render(view: View, state: OrdersViewState) {
        val resource = state.ordersResource
        // Exactly one of the three views shows for Loading, Error and Success; Idle hides all
        // three.
        view.findViewById<ProgressBar>(R.id.orders_loading)!!.isVisible = resource is Resource.Loading
        view.findViewById<View>(R.id.orders_error)!!.isVisible = resource is Resource.Error<*>
        view.findViewById<EpoxyRecyclerView>(R.id.orders_list)!!.isVisible = resource is Resource.Success<*>
        if (resource is Resource.Error<*>) {
            view.findViewById<TextView>(R.id.orders_error_message)!!.setText(R.string.orders_error_subtitle)
        }
        // A null ordersState keeps the controller's last data rather than clearing the list.
        state.ordersState?.let { controller.setData(it) }
        // getContentIfNotHandled returns each event's content only once, so a re-delivered state
        // does not repeat the toast, the dialog or the navigation.
        state.errorMessage?.getContentIfNotHandled()?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
        state.confirmationRequired?.getContentIfNotHandled()?.let(::confirmStoreChange)
        state.navigation?.getContentIfNotHandled()?.let(::navigate)
    }

    private fun showError(view: View, message: String) {
        view.findViewById<ProgressBar>(R.id.orders_loading)!!.isVisible = false
        view.findViewById<EpoxyRecyclerView>(R.id.orders_list)!!.isVisible = false
        view.findViewById<View>(R.id.orders_error)!!.isVisible = true
        view.findViewById<TextView>(R.id.orders_error_message)!!.text = message
    }

    /**
     * Cancel only closes the dialog. Confirm sends the same click again with the store change
     * approved.
     */
    private fun confirmStoreChange(order: OrderItem) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.orders_change_store_message)
            .setPositiveButton(R.string.orders_change_store_confirm) { _, _ ->
                viewModel.handleViewEvent(OrderViewModel.ViewEvent.ClickOrder(order), changeStoreApproved = true)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun navigate(target: OrdersViewState.NavTarget) {
        when (target) {
            is OrdersViewState.NavTarget.OrderDetail ->
                openOrderDetails(target.orderId, target.isExternalOrder, sourcePageViewId = null, source = null)

            is OrdersViewState.NavTarget.UpdateFailedPayment ->
                navigator.navigate(OrdersToUpdateFailedPaymentParams(this, target.orderReference))

            // The failed-payment and basket targets go through the Navigator with route params,
            // while the details stay within this navigation graph.
            OrdersViewState.NavTarget.ShowBasket -> navigator.navigate(OrdersToBasketParams(this))
        }
    }
}

/** Opens the order's details over the orders list (either version) in the Orders tab. */
internal fun Fragment.openOrderDetails(
    orderRef: OrderReference,
    isExternal: Boolean,
    sourcePageViewId: UUID?,
    source: PageViewEvent.Source?,
) = findNavController().navigateSafely(
    this,
    R.id.orderDetailsFragment,
    bundleOf(
        "orderRef" to orderRef,
        "isExternal" to isExternal,
        "sourcePageViewId" to sourcePageViewId,
        "source" to source,
    ),
)
