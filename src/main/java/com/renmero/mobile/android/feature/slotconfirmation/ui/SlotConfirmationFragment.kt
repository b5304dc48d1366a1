/*
 * Wires the confirmation screen. The injected Epoxy controller draws the unconfirmed order
 * changes, and its callbacks forward each tap to the view model together with the current page
 * view id. The fragment reacts to three streams: view state, one-off navigation events and
 * alternatives events. The view model is built from the booking response in the navigation
 * arguments. Rendering is driven by state: reaching the confirmed state navigates and closes the
 * activity, and an error message shows once for each change of message.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.snackbar.Snackbar
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.slotconfirmation.R
import com.renmero.mobile.android.feature.promotion.navigation.SlotConfirmationToPromotionLauncher
import com.renmero.mobile.android.feature.slotconfirmation.ui.SlotConfirmationViewModel.SlotConfirmationEvent
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryParams
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate.ProductAlternativesEvent
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import com.renmero.mobile.android.lib.shoppinglists.navigation.ActivityToShoppingListsProductParams
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

/**
 * The slot-booking host's first screen (nav_graph_slot): what booking the slot changed in the order (the items the
 * slot can't have, with their alternatives, the new total and the slots), for the customer to confirm or cancel.
 * Once confirmed, a checkout goes on to the summary; either way the host closes.
 */
@AndroidEntryPoint(Fragment::class)
class SlotConfirmationFragment : Hilt_SlotConfirmationFragment(R.layout.fragment_slot_confirmation), PageViewEventReporter {

    @Inject
    lateinit var alternativesDelegate: AlternativesFragmentDelegate

    @Inject
    lateinit var controller: SlotConfirmationController

    @Inject
    internal lateinit var viewModelFactory: SlotConfirmationViewModel.Factory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    private val args by navArgs<SlotConfirmationFragmentArgs>()

    /**
     * The factory is given the booking response from the arguments; the Provider defers this until
     * the view model is first needed, when the args can be read.
     */
    private val viewModel: SlotConfirmationViewModel by viewModels {
        ViewModelFactory(Provider { viewModelFactory.create(args.bookSlotResponse) })
    }

    /**
     * Null until the page view reporter calls onPageViewIdChanged; every callback forwards
     * whatever value is current, so taps made before then send null.
     */
    private var pageViewId: UUID? = null

    /**
     * The error resource shown by the last render, kept so that repeated states carrying the same
     * error show no new snackbar.
     */
    private var shownError: Int? = null

    /**
     * Throws IllegalArgumentException when the selected address has no delivery reference; it is
     * read only when confirm or cancel is tapped.
     */
    private val addressId get() = requireNotNull(args.selectedAddress.deliveryReference) { "address without delivery reference" }

    override fun onPageViewIdChanged(pageViewId: UUID) {
        this.pageViewId = pageViewId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.requireViewById<EpoxyRecyclerView>(R.id.recyclerView)
        // Callbacks are set before any state is observed, so models built on the first render
        // already forward taps.
        controller.setCallbacks(callbacks)
        alternativesDelegate.bind(recyclerView, controller)
        recyclerView.setController(controller)
        alternativesDelegate.attach(recyclerView)
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        // Events and alternatives go through EventObserver, while viewState goes straight to
        // render.
        viewModel.events.observe(viewLifecycleOwner, EventObserver(::handleEvent))
        viewModel.alternatives.observe(viewLifecycleOwner, EventObserver(::handleAlternativesEvent))
        notificationsObserver.observe(viewLifecycleOwner, viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is a fragment field and lives past the view; clearing its callbacks stops
        // a controller without a view from reaching the callbacks object, which reads viewModel
        // and args.
        controller.setCallbacks(null)
    }

    private fun render(state: SlotConfirmationViewState) {
        val view = requireView()
        // The spinner shows only for Loading, which also covers unconfirmed changes while
        // isLoading is set.
        view.requireViewById<View>(R.id.progressBar).visibility =
            if (state.state is SlotConfirmationViewState.State.Loading) View.VISIBLE else View.GONE
        when (val shown = state.state) {
            is SlotConfirmationViewState.State.SuccessUnconfirmed -> controller.setData(shown)
            is SlotConfirmationViewState.State.SuccessConfirmed -> onConfirmed(shown)
            SlotConfirmationViewState.State.Loading -> Unit
        }
        // For successive states with errorRes A, A, null, A, the snackbar shows on the first and
        // the fourth only.
        if (state.errorRes != null && state.errorRes != shownError) {
            SnackbarBuilder(view).duration(Snackbar.LENGTH_SHORT).message(getString(state.errorRes)).show()
        }
        // Updated even to null, so the same error shows again after a state without one.
        shownError = state.errorRes
    }

    private fun onConfirmed(confirmed: SlotConfirmationViewState.State.SuccessConfirmed) {
        if (confirmed.isCheckingOut) {
            // The booked slot goes to the summary, which is told the customer came from slot
            // booking.
            navigator.navigate(
                CheckoutSummaryParams(
                    activity = requireActivity(),
                    bookedSlot = confirmed.bookedSlot,
                    previousStep = CheckoutSummaryParams.PreviousNavigationStep.SLOT_BOOKING,
                ),
            )
        }
        requireActivity().finish()
    }

    /**
     * Maps each navigation event to its destination: product details (never as an alternative and
     * with no list position), the promotion page, or the shopping lists sheet, which alone of the
     * three also receives the page view id.
     */
    private fun handleEvent(event: SlotConfirmationEvent) {
        when (event) {
            is SlotConfirmationEvent.ProductDetails -> navigator.navigate(
                ProductDetailParams(
                    source = requireActivity(),
                    product = event.retailerProductId,
                    quantity = event.contribution,
                    isAlternative = false,
                    promotedCampaign = event.promotedCampaign,
                    analyticsData = event.analyticsData,
                    position = null,
                ),
            )
            is SlotConfirmationEvent.GoToPromotion -> SlotConfirmationToPromotionLauncher()
                .launchPromotion(this, event.promotionId, event.sourceEventId, null, promotionType = event.promotionType)
            is SlotConfirmationEvent.ProductBottomSheet -> navigator.navigate(
                ActivityToShoppingListsProductParams(requireActivity(), pageViewId, event.product, event.analyticsData),
            )
        }
    }

    /**
     * An alternatives failure shows its message in a short snackbar; a scroll request moves the
     * list to the open alternatives through the delegate.
     */
    private fun handleAlternativesEvent(event: ProductAlternativesEvent) {
        when (event) {
            is ProductAlternativesEvent.Error -> SnackbarBuilder(requireView()).duration(Snackbar.LENGTH_SHORT).message(event.message).show()
            ProductAlternativesEvent.ScrollToAlternatives -> alternativesDelegate.scrollToAlternatives()
        }
    }

    /**
     * Created with the fragment but attached to the controller only between onViewCreated and
     * onDestroyView.
     */
    private val callbacks = object : SlotConfirmationController.Callbacks {
        // Confirm leaves the screen open; closing waits until render sees the confirmed state.
        override fun onConfirm() =
            viewModel.confirmSlot(pageViewId, args.isCheckingOut, addressId, args.shippingGroup)

        // Cancel asks the view model to cancel and closes the host at once, without waiting for a
        // result; the group id is null when no shipping group was passed.
        override fun onCancel() {
            viewModel.cancelSlot(pageViewId, addressId, args.shippingGroup?.shippingGroupId)
            requireActivity().finish()
        }

        override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) =
            viewModel.reportInfoImpression(impression, isAlternativeProduct)

        override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
            viewModel.changeProductQuantity(pageViewId, product, delta, addedFromSection = sectionEngine, analyticsData = analyticsData)

        override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
            viewModel.addProductToBasket(pageViewId, product, sectionEngine, analyticsData)

        override fun onRemoveFromBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
            viewModel.removeProductFromBasket(pageViewId, product, sectionEngine, analyticsData)

        override fun onProductClicked(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) =
            viewModel.showProductDetails(product, sequence, analyticsData)

        override fun onAddToShoppingList(product: ProductItem, analyticsData: AnalyticsProductListData) =
            viewModel.showProductBottomSheet(pageViewId, product, analyticsData)

        // Only productId is used; the product and its position in the list are ignored.
        override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) =
            viewModel.loadAlternatives(productId)

        override fun onAlternativesClosed() = viewModel.clearAlternatives()

        override fun onPharmacyBadgeClicked() = pharmacyBadgeAction(pageViewId, activity)

        override fun onPromotionClicked(
            productItem: ProductItem,
            promotionReference: PromotionReference,
            index: Int,
            productListName: String,
            retailerPromotionReference: RetailerPromotionReference,
        ) = viewModel.openPromotion(pageViewId, productItem, promotionReference, index, productListName, retailerPromotionReference)
    }
}
