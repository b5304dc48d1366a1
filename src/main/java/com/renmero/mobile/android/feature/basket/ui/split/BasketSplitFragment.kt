/*
 * Hosts the basket split screen as a Compose view and turns the view model's one-off events into
 * navigation, dialogs, link handling and banner actions. The view model is asked to check once on
 * creation and is told of every resume and pause. Once the view exists, the fragment observes
 * notifications, events and authentication status, and listens for an invalid shipping group
 * result. Events and notifications are collected only while the view lifecycle is at least
 * started. The failed-payment update flow reports back through onActivityResult under a fixed
 * request code, while the invalid shipping group result arrives through the child fragment
 * manager.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.showNotificationPopup
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitEvent
import com.renmero.mobile.android.feature.basket.ui.split.model.MultipleDeliveriesUIState
import com.renmero.mobile.android.lib.advertisement.ui.action.BannerClickAction
import com.renmero.mobile.android.lib.auth.AuthenticationStatus
import com.renmero.mobile.android.lib.auth.AuthenticationViewModel
import com.renmero.mobile.android.lib.auth.navigation.AuthenticationParams
import com.renmero.mobile.android.lib.browse.navigation.BrowseContainerParams
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryParams
import com.renmero.mobile.android.lib.checkout.ui.InvalidSlotBottomSheetDialog
import com.renmero.mobile.android.lib.cow.navigation.CheckoutWalkParams
import com.renmero.mobile.android.lib.instantshop.navigation.InstantShopBottomSheetParams
import com.renmero.mobile.android.lib.order.navigation.OrderListParams
import com.renmero.mobile.android.lib.payment.navigation.FailedPaymentsDialogParams
import com.renmero.mobile.android.lib.payment.navigation.UpdateFailedPaymentForResultParams
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import com.renmero.mobile.android.lib.promotion.navigation.PromotionFragmentParams
import com.renmero.mobile.android.lib.shoppinglists.navigation.FragmentToShoppingListsProductParams
import com.renmero.mobile.android.lib.user.navigation.CheckUserDetailsToBookParams
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData
import com.renmero.mobile.feature.basket.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt fills the lateinit fields below when the fragment attaches, so they must not be read before
 * then.
 */
@AndroidEntryPoint(Fragment::class)
class BasketSplitFragment : Hilt_BasketSplitFragment(), PageViewEventReporter {

    /**
     * Carries out most screen changes; each Params object names its own source, either this
     * fragment or the hosting activity.
     */
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var notificationPopup: NotificationPopup

    @Inject
    lateinit var onPharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var bannerClickAction: BannerClickAction

    /**
     * Scoped to this fragment, so it survives configuration changes but is cleared when the
     * fragment is destroyed for good.
     */
    private val viewModel: BasketSplitViewModel by viewModels()

    /**
     * Shared at activity scope, so this screen reacts to the same authentication status that the
     * activity's other fragments see.
     */
    private val authenticationViewModel: AuthenticationViewModel by activityViewModels()

    /**
     * Handed unchanged to BasketSplitScreen; nothing in this class assigns it again, so the screen
     * gets 1.
     */
    private var screenMode: Int = 1

    /**
     * Resolved lazily from the fragment arguments on first read; here it is only read for
     * showAddressNotification.
     */
    private val args: BasketSplitFragmentArgs by navArgs()

    /**
     * Page view reporting is turned off for this screen: it offers no page view events (the view model
     * reports the page view) and a new page view id changes nothing.
     */
    override fun onPageViewIdChanged(pageViewId: UUID) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view lifecycle rather than to window detachment,
        // so the composition lasts as long as the fragment view and is rebuilt with each new view.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            BasketSplitScreen(
                viewModel,
                screenMode,
            )
        }
    }

    /**
     * Every observer is bound to the view lifecycle, so this runs again for each new view. The
     * address notification is requested only when the navigation argument is true; when it is
     * false, the screen opens without that popup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNotifications()
        observeEvents()
        observeAuthentication()
        registerResultListener()
        if (args.showAddressNotification) {
            viewModel.showAddressNotification()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate rather than onViewCreated, so it runs once per fragment instance and
        // not again when the view is rebuilt from the back stack.
        viewModel.check()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a result for the request made by UpdateFailedPaymentEvent that also carries result
        // code 65 triggers a retry; any other pair, including a cancelled result, is ignored.
        if (requestCode == UPDATE_FAILED_PAYMENT_REQUEST_CODE && resultCode == 65) {
            viewModel.retryAfterError()
        }
    }

    override fun onDestroyView() {
        // The listener is registered with the fragment as its lifecycle owner, so it would
        // otherwise outlive the view; onViewCreated registers it again for the next view.
        childFragmentManager.clearFragmentResultListener(INVALID_SHIPPING_GROUP_REQUEST)
        super.onDestroyView()
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collection when the view drops below started and resumes it
            // on return, so handleEvent never navigates or shows dialogs while the view is
            // stopped.
            viewModel.events
                .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle)
                .collect { event -> handleEvent(event) }
        }
    }

    private fun observeNotifications() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.notificationState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { notification ->
                    notification?.let {
                        showNotificationPopup(
                            notificationPopup,
                            it,
                            viewLifecycleOwner.lifecycle,
                        )
                    }
                }
        }
    }

    private fun registerResultListener() {
        // Registered on the child fragment manager, so only a result that a child of this fragment
        // sets under this key reaches it.
        childFragmentManager.setFragmentResultListener(
            INVALID_SHIPPING_GROUP_REQUEST, this
        ) { _, bundle ->
            val shippingGroupData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed overload is used; on older versions the result is cast
                // with as?, so a missing key or a value of another type yields null.
                bundle.getParcelable(INVALID_SHIPPING_GROUP_KEY, ShippingGroupData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(INVALID_SHIPPING_GROUP_KEY) as? ShippingGroupData
            }
            // A null result is passed on, and navigation to booking still takes place.
            onInvalidShippingGroupResult(shippingGroupData)
        }
    }

    /**
     * Used as an expression with no else branch, so it compiles only while it covers every
     * BasketSplitEvent; adding a new event type requires a new branch here.
     */
    private fun handleEvent(event: BasketSplitEvent) = when (event) {
        is BasketSplitEvent.OpenProductDetails -> openProductDetails(
            product = event.product,
            listAnalyticsData = event.listAnalyticsData,
            indexInList = event.indexInList,
        )

        is BasketSplitEvent.OpenPharmacyLink -> onPharmacyBadgeAction.open(
            event.link,
            requireActivity(),
        )

        is BasketSplitEvent.OpenProductBottomSheet -> openProductBottomSheet(
            product = event.product,
            pageViewId = event.pageViewId,
            listAnalyticsData = event.listAnalyticsData,
        )

        is BasketSplitEvent.OpenMultipleDeliveriesDialog -> {
            // The view model records the dialog as shown before the dialog is added as a child
            // fragment under SPLIT_DELIVERY_TAG.
            viewModel.markSplitDialogShown()
            showMultipleDeliveriesDialog(shippingGroups = event.shippingGroups)
        }
        BasketSplitEvent.OpenCheckoutSummary -> {
            // Opens the checkout summary with no second argument and with BASKET as the previous
            // step.
            navigator.navigate(
                CheckoutSummaryParams(
                    requireActivity(),
                    null,
                    CheckoutSummaryParams.PreviousNavigationStep.BASKET,
                )
            )
        }

        is BasketSplitEvent.OpenPromotionDetails -> openPromotionDetails(
            promotionReference = event.promotionReference,
            promotionType = event.promotionType,
            sourceEventId = event.sourceEventId,
        )

        BasketSplitEvent.OpenBrowseTab -> openBrowseTab()
        BasketSplitEvent.OpenOrdersList -> navigator.navigate(OrderListParams(this))
        // Navigates to the main graph through navigateSafely rather than calling popBackStack
        // directly.
        BasketSplitEvent.PopBackStack -> findNavController().navigateSafely(
            this,
            R.id.main_graph,
        )

        is BasketSplitEvent.BookSlotEvent -> navigator.navigate(
            CheckUserDetailsToBookParams(
                requireActivity(),
                event.shippingGroupData,
                true,
            )
        )

        is BasketSplitEvent.OpenCOW -> navigator.navigate(
            CheckoutWalkParams(
                requireActivity(),
                event.source,
                event.sourceEventId,
            )
        )

        is BasketSplitEvent.FailedPaymentsWarning -> navigator.navigate(
            FailedPaymentsDialogParams(
                this,
                event.failedPayments,
                event.sourceEventId,
            )
        )

        is BasketSplitEvent.UpdateFailedPaymentEvent -> navigator.navigate(
            UpdateFailedPaymentForResultParams(
                this,
                event.orderReference,
                UPDATE_FAILED_PAYMENT_REQUEST_CODE,
            )
        )

        is BasketSplitEvent.OpenSmartShopBottomSheet -> navigator.navigate(
            InstantShopBottomSheetParams(
                this,
                event.sourceEventId,
            )
        )

        is BasketSplitEvent.LaunchAdBannerDeepLink -> bannerClickAction.execute(
            event.bannerReferenceId,
            event.deepLink,
            requireActivity(),
        )

        is BasketSplitEvent.ShowInvalidSlotDialog -> showInvalidSlotDialog(event.shippingGroupData)
    }

    private fun openBrowseTab() {
        navigator.navigate(BrowseContainerParams(this))
    }

    private fun openProductDetails(
        product: ProductItem,
        listAnalyticsData: AnalyticsProductListData,
        indexInList: Int,
    ) {
        // The quantity shown on the detail page comes from the view model's contribution for this
        // product, and isAlternative is always false from this screen.
        navigator.navigate(
            ProductDetailParams(
                source = requireActivity(),
                product = product.retailerProductReference,
                quantity = viewModel.getProductContribution(product),
                isAlternative = false,
                promotedCampaign = product.promotedCampaign,
                analyticsData = listAnalyticsData,
                position = indexInList,
            )
        )
    }

    /**
     * sourceEventId may be null; it is passed through unchanged to the promotion screen.
     */
    private fun openPromotionDetails(
        promotionReference: PromotionReference,
        promotionType: PromotionType,
        sourceEventId: UUID?,
    ) {
        navigator.navigate(
            PromotionFragmentParams(
                this,
                promotionReference,
                promotionType,
                sourceEventId,
            )
        )
    }

    private fun observeAuthentication() {
        // Because LiveData hands the current value to a new observer when it starts, a user who is
        // already unauthenticated when the view appears is sent to authentication right away.
        // Every other status is ignored.
        authenticationViewModel.authenticationStatus.observe(viewLifecycleOwner) { status ->
            if (status == AuthenticationStatus.Unauthenticated) {
                navigator.navigate(AuthenticationParams(this))
            }
        }
    }

    private fun openProductBottomSheet(
        product: ProductItem,
        pageViewId: UUID?,
        listAnalyticsData: AnalyticsProductListData,
    ) {
        // pageViewId may be null and is forwarded as it is, together with the list analytics data.
        navigator.navigate(
            FragmentToShoppingListsProductParams(
                this,
                pageViewId,
                product,
                listAnalyticsData,
            )
        )
    }

    private fun showMultipleDeliveriesDialog(shippingGroups: List<ShippingGroupData>) {
        // The shipping groups are wrapped in the dialog's UI state and the dialog is shown as a
        // child fragment.
        MultipleDeliveriesDialog.newInstance(
            MultipleDeliveriesUIState(shippingGroups),
        ).show(childFragmentManager, SPLIT_DELIVERY_TAG)
    }

    /**
     * Reached from the result listener, possibly with a null shipping group, and opens the booking
     * flow with the flag set to true.
     */
    private fun onInvalidShippingGroupResult(shippingGroupData: ShippingGroupData?) {
        navigator.navigate(
            CheckUserDetailsToBookParams(
                requireActivity(),
                shippingGroupData,
                true,
            )
        )
    }

    private fun showInvalidSlotDialog(shippingGroup: ShippingGroupData) {
        // Shown on the child fragment manager under its own tag.
        InvalidSlotBottomSheetDialog.newInstance(shippingGroup).show(
            childFragmentManager,
            INVALID_SLOT_BOTTOM_SHEET_TAG,
        )
    }

    /**
     * The tags name the child dialogs, and the request key and bundle key must match whatever sets
     * the invalid shipping group result. The request code 120 is both sent with the failed-payment
     * update and checked in onActivityResult.
     */
    private companion object {
        const val SPLIT_DELIVERY_TAG = "MultipleDeliveriesDialogTag"
        const val INVALID_SLOT_BOTTOM_SHEET_TAG = "InvalidSlotBottomSheet"
        const val INVALID_SHIPPING_GROUP_REQUEST = "InvalidShippingGroupRequest"
        const val INVALID_SHIPPING_GROUP_KEY = "ShippingGroupDataArg"
        const val UPDATE_FAILED_PAYMENT_REQUEST_CODE = 120
    }
}
