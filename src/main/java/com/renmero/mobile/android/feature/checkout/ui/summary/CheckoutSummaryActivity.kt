/*
 * Drives the checkout order summary screen: it renders states pushed by a checkout summary view
 * model, turns its one-shot navigation events into screens, dialogs and scrolls, and sends user
 * actions and child results back to the view model. Results come back three ways: legacy activity
 * results routed by request code, fragment results keyed by request strings, and an
 * activity-scoped payment-provider view model. The COMPOSE_SUMMARY_WIDGET flag picks either a
 * Compose summary view or the legacy summary widget, and that choice is re-checked wherever the
 * summary is touched. Delegates, the discount card controller and the snackbar are set up in
 * onCreate and released in onDestroy.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.core.RunCancel
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.toolbar.ToolbarWithActionBinder
import com.renmero.mobile.android.core.common.ui.widget.ToastBannerStatus
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.ShowsSnackbar
import com.renmero.mobile.android.core.ui.deliverydetails.AgeConfirmationUiModel
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel
import com.renmero.mobile.android.core.ui.orderitems.OrderItemsUiModel
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.isAccessibilityEnabled
import com.renmero.mobile.android.core.util.clickable
import com.renmero.mobile.android.core.util.setTextStyle
import com.renmero.mobile.android.core.util.urilauncher.UriLauncher
import com.renmero.mobile.android.databinding.ActivityCheckoutSummaryBinding
import com.renmero.mobile.android.feature.address.billing.ui.BillingAddressBottomSheetDialogFragment
import com.renmero.mobile.android.feature.checkout.summary.domain.model.ElectronicProductCollectionInfo
import com.renmero.mobile.android.feature.checkout.summary.ui.ExtendedTaCDialogFragment
import com.renmero.mobile.android.feature.checkout.summary.ui.ReservationBottomSheetDialogFragment
import com.renmero.mobile.android.feature.checkout.ui.TotalMayChangeBottomSheetDialogFragment
import com.renmero.mobile.android.feature.checkout.ui.loyalty.RedeemLoyaltyActivity
import com.renmero.mobile.android.feature.checkout.ui.paymentchecks.PaymentChecksActivity
import com.renmero.mobile.android.feature.checkout.ui.place.CheckoutPlaceOrderActivity
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentChecksDetails
import com.renmero.mobile.android.feature.checkout.ui.summary.model.PaymentState
import com.renmero.mobile.android.feature.checkout.ui.summary.view.DiscountCardController
import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryEvent
import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryState
import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.CheckoutSummaryViewModel
import com.renmero.mobile.android.feature.checkout.ui.summary.viewmodel.DiscountCardState
import com.renmero.mobile.android.feature.unavailableproducts.UnavailableProductsBottomSheetDialogFragment
import com.renmero.mobile.android.feature.voucher.ui.AddVoucherDialogFragment
import com.renmero.mobile.android.feature.wallet.ui.payment.PaymentProviderBottomSheet
import com.renmero.mobile.android.feature.wallet.ui.payment.PaymentProviderResultViewModel
import com.renmero.mobile.android.lib.address.ui.BillingAddressInfo
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.checkout.domain.model.ExtendedTermsAndConditions
import com.renmero.mobile.android.lib.checkout.domain.model.TermsAndConditionsState
import com.renmero.mobile.android.lib.checkout.ui.InvalidSlotBottomSheetDialog
import com.renmero.mobile.android.lib.instalments.ui.NumberFormatter
import com.renmero.mobile.android.lib.instalments.ui.ShowFinancingOptions
import com.renmero.mobile.android.lib.loyalty.domain.model.ConvertibleLoyalty
import com.renmero.mobile.android.lib.loyalty.ui.ShowLoyaltyPaymentDialog
import com.renmero.mobile.android.lib.pharmacyform.navigation.PharmacyFormParams
import com.renmero.mobile.android.lib.slot.deliverychannel.navigation.DeliveryChannelParams
import com.renmero.mobile.android.lib.slot.domain.SlotBookingFlowType
import com.renmero.mobile.android.lib.slot.navigation.BookSlotParams
import com.renmero.mobile.android.lib.summarywidget.model.SummaryWidgetContent
import com.renmero.mobile.android.lib.summarywidget.widget.SummaryStateListener
import com.renmero.mobile.android.lib.voucher.model.VoucherDetails
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.PaymentCheck
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import org.joda.money.Money

/**
 * Activity hosting the order summary; it also supplies the page-view event used for analytics of
 * this page.
 */
@AndroidEntryPoint(BaseActivity::class)
class CheckoutSummaryActivity : Hilt_CheckoutSummaryActivity(), PageViewEventProvider {

    @Inject
    lateinit var noPaymentMethodsDelegateFactory: NoPaymentMethodsDelegate.Factory

    @Inject
    lateinit var defaultMethodExpiredDelegateFactory: DefaultMethodExpiredDelegate.Factory

    @Inject
    lateinit var noPaymentMethodSelectedDelegateFactory: NoPaymentMethodSelectedDelegate.Factory

    @Inject
    lateinit var discountCardControllerProvider: Provider<DiscountCardController>

    @Inject
    lateinit var showsSnackbarFactory: ShowsSnackbar.Factory

    @Inject
    lateinit var notificationPopup: NotificationPopup

    @Inject
    lateinit var shoppingNavigator: Navigator

    @Inject
    lateinit var uriLauncher: UriLauncher

    @Inject
    lateinit var toolbarWithActionBinder: ToolbarWithActionBinder

    @Inject
    lateinit var showFinancingOptions: ShowFinancingOptions

    @Inject
    lateinit var viewModelFactory: CheckoutSummaryViewModel.Factory

    @Inject
    lateinit var showLoyaltyPaymentDialog: ShowLoyaltyPaymentDialog

    @Inject
    lateinit var numberFormatter: NumberFormatter

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    /**
     * The three payment-info delegates are built in onCreate from their injected factories and
     * must exist before any navigation event runs them or onDestroy cancels them.
     */
    private lateinit var noPaymentMethodsDelegate: NoPaymentMethodsDelegate
    private lateinit var defaultMethodExpiredDelegate: DefaultMethodExpiredDelegate
    private lateinit var noPaymentMethodSelectedDelegate: NoPaymentMethodSelectedDelegate

    /**
     * Built through a factory wrapping BookedSlotViewModelProvider with this activity; the view
     * model is created lazily on first access.
     */
    internal val viewModel: CheckoutSummaryViewModel by viewModels {
        ViewModelFactory(BookedSlotViewModelProvider<CheckoutSummaryViewModel>(this))
    }

    internal lateinit var binding: ActivityCheckoutSummaryBinding
    /**
     * Taken from its provider in setupDiscountCardController, which onCreate calls before any
     * state can render, because renderState writes discount data into it.
     */
    private lateinit var discountCardController: DiscountCardController

    /**
     * Holds the snackbar currently shown so a new snackbar, a Loading state or onDestroy can
     * cancel it; only one is kept at a time.
     */
    private var currentSnackbar: RunCancel? = null

    /**
     * True until the first wallet info has been seen, so the external-payment analytics report is
     * sent once per activity instance even though every Success render passes through
     * handleExternalPlaceOrder.
     */
    private var initialExternalPlaceOrderPending = true

    /**
     * Step the user came from, read from the launching intent; onStart uses it to pick which
     * performance report to send.
     */
    private var previousStep: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCheckoutSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar(this, getString(R.string.checkout_order_summary_title), true)

        // A missing extra leaves this null, and a null step matches neither branch in onStart.
        previousStep = intent.getStringExtra("previousStep")

        // Activity-scoped view model; a saved payment method is forwarded to the summary view
        // model so it can update payment info.
        val paymentProviderResultViewModel: PaymentProviderResultViewModel by viewModels()
        paymentProviderResultViewModel.paymentMethodSavedEvent.observe(this) { onNewPaymentMethodSaved() }

        viewModel.stateLiveData.observe(this) { state -> renderState(state) }
        // Each notification is destructured into a message and a status and shown as a toast
        // banner inside the content.
        viewModel.notificationLiveData.observe(this) { (message, status) -> showToastBanner(message, status) }

        // Each delegate gets the window content view, the scrolling content root and the payment
        // section, so all three act on the same views.
        val contentView = findViewById<View>(android.R.id.content)!!
        noPaymentMethodsDelegate = noPaymentMethodsDelegateFactory.create(contentView, binding.content.root, binding.content.paymentSection)
        defaultMethodExpiredDelegate = defaultMethodExpiredDelegateFactory.create(contentView, binding.content.root, binding.content.paymentSection)
        noPaymentMethodSelectedDelegate = noPaymentMethodSelectedDelegateFactory.create(contentView, binding.content.root, binding.content.paymentSection)

        // EventObserver delivers each navigation event once; every CheckoutSummaryEvent branch
        // maps to one screen action.
        viewModel.navigationLiveData.observe(
            this,
            EventObserver { event ->
                when (event) {
                    is CheckoutSummaryEvent.PlacingOrderOrShowTaCDialog -> placeOrderOrShowTaC(event)
                    is CheckoutSummaryEvent.MinimumNotMet -> closeWithMinimumNotMet()
                    is CheckoutSummaryEvent.ShowPharmacyForm -> openPharmacyForm()
                    is CheckoutSummaryEvent.RedeemLoyalty -> redeemLoyalty(event.orderReference)
                    is CheckoutSummaryEvent.AddLoyaltyPayment -> showLoyaltyPayment(event.loyalty, event.orderReference)
                    is CheckoutSummaryEvent.AddPaymentMethod -> showPaymentProviderSheet()
                    is CheckoutSummaryEvent.ShowBillingAddressForm -> showBillingAddressForm(event.billingAddress)
                    is CheckoutSummaryEvent.PaymentInfo.NoPaymentMethodsAvailable -> noPaymentMethodsDelegate.run()
                    is CheckoutSummaryEvent.PaymentInfo.DefaultPaymentMethodExpired -> defaultMethodExpiredDelegate.run()
                    is CheckoutSummaryEvent.PaymentInfo.NoPaymentMethodSelected.FallBackToNone -> noPaymentMethodSelectedDelegate.run()
                    is CheckoutSummaryEvent.AddPaymentCheck -> showPaymentChecks(event.details)
                    is CheckoutSummaryEvent.PaymentCheckRemoved -> showSnackbar(getString(R.string.payment_checks_removed_alert))
                    is CheckoutSummaryEvent.FailedChecks -> {
                        // When terms were not accepted, the terms text turns red with an error
                        // line and the page scrolls to it, then placeOrderClicked tells the active
                        // summary implementation that the checks failed.
                        if (event.checks.contains(CheckoutSummaryEvent.Checks.TermsAndConditions)) {
                            showTermsError()
                            placeOrderClicked()
                        }
                        // Focus goes to whichever check is last in the failed list: the terms text
                        // receives touch focus, or the page scrolls to the age restriction box in
                        // delivery details.
                        when (event.checks.last()) {
                            CheckoutSummaryEvent.Checks.TermsAndConditions -> {
                                binding.content.termsAndConditionsText.requestFocusFromTouch()
                            }
                            CheckoutSummaryEvent.Checks.Age -> scrollToAgeRestriction()
                        }
                    }
                    is CheckoutSummaryEvent.NavigateToSlots -> {
                        // The slot flow type picks the destination: Legacy opens the delivery
                        // channel screen, Combined opens slot booking with no shipping group, and
                        // Carriers opens slot booking for the shipping group carried by the type;
                        // all of them mark the booking as affecting the basket.
                        val params = when (val type = event.flowType) {
                            SlotBookingFlowType.Legacy -> DeliveryChannelParams(
                                context = this,
                                previousStep = event.previousStep,
                                affectsBasket = true
                            )
                            is SlotBookingFlowType.Combined -> BookSlotParams(
                                context = this,
                                previousStep = event.previousStep,
                                affectsBasket = true,
                                shippingGroupId = null,
                            )
                            is SlotBookingFlowType.Carriers -> BookSlotParams(
                                context = this,
                                previousStep = event.previousStep,
                                affectsBasket = true,
                                shippingGroupId = type.shippingGroupId,
                            )
                        }
                        shoppingNavigator.navigate(params)
                    }
                    is CheckoutSummaryEvent.ShowTotalMayChange -> showTotalMayChange(event.modal)
                    is CheckoutSummaryEvent.ShowInvalidSlotDialog -> showInvalidSlotDialog()
                }
            }
        )

        // With the flag on, the Compose summary is set up; otherwise the content gets a bottom
        // margin to clear the legacy widget, whose button places the order and whose expand and
        // collapse are reported to the view model.
        if (isFeatureEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET)) {
            setupSummaryView()
        } else {
            adjustBottomMargin()
            binding.summaryWidget.run {
                setButtonText(getString(R.string.checkout_order_summary_place_order_button))
                setCheckoutButtonClickListener { viewModel.onPlaceOrderClicked() }
                setSummaryStateListener(
                    object : SummaryStateListener {
                        override fun onExpanded() {
                            viewModel.reportVoucherPage()
                        }

                        override fun onCollapsed() {
                            viewModel.reportPaymentCheckBelow()
                        }
                    }
                )
            }
        }

        // Must run before the first Success state renders, because updateDiscountCard uses the
        // controller set here.
        setupDiscountCardController()

        // Banner visibility comes from a boolean resource, so it is fixed for the current
        // configuration and set once here.
        updateAgeRestrictionBanner()

        // flowWithLifecycle collects notifications only while the activity is at least STARTED,
        // stopping on onStop and resuming on the next onStart.
        lifecycleScope.launch {
            viewModel.notificationFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(BookedSlotNotificationCollector(this@CheckoutSummaryActivity))
        }

        // Fired after loyalty points are applied from the loyalty payment dialog; the summary is
        // refreshed to show the new totals.
        supportFragmentManager.setFragmentResultListener("ApplyLoyaltyPaymentPoints", this) { _, _ ->
            viewModel.refreshAndUpdate()
        }

        // The integer result chooses the follow-up: 1 reloads the summary, 2 reports below
        // threshold, 3 opens the basket with the minimum-not-met message and the threshold
        // amounts, 4 reloads payment variants, 5 opens the basket without messages; any other
        // value does nothing.
        supportFragmentManager.setFragmentResultListener("UnavailableProductsBottomSheetDialogFragmentRequest", this) { _, data ->
            when (data.getInt("UnavailableProductsBottomSheetDialogResult")) {
                1 -> viewModel.reloadSummary()
                2 -> viewModel.reportBelowThreshold()
                3 -> {
                    // On API 33 and later the typed getParcelable overload is used; on older
                    // releases the deprecated call is cast with as?, so a missing or wrongly typed
                    // value becomes null in both cases.
                    val minimumCheckoutThreshold = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelable("minimumCheckoutThreshold", TaxationMoney::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelable<Parcelable>("minimumCheckoutThreshold") as? TaxationMoney
                    }
                    // Same version split for the serialized Money; a null is passed on to the
                    // basket as no remaining amount.
                    val remainingAmountToThreshold = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getSerializable("remainingAmountToThreshold", Money::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        data.getSerializable("remainingAmountToThreshold") as? Money
                    }
                    navigateToBasket(
                        showMinimumNotMet = true,
                        showUnknownError = false,
                        minimumCheckoutThreshold = minimumCheckoutThreshold,
                        remainingAmountToThreshold = remainingAmountToThreshold
                    )
                }
                4 -> viewModel.reloadPaymentVariants()
                5 -> navigateToBasket(showMinimumNotMet = false, showUnknownError = false)
            }
        }

        // A null address in the result is ignored; otherwise the view model stores the billing
        // address the bottom sheet returned.
        supportFragmentManager.setFragmentResultListener("BillingAddressBottomSheetDialogFragmentRequest", this) { _, data ->
            data.getParcelable<BillingAddress>("BillingAddressBottomSheetDialogFragmentResult")
                ?.also(viewModel::updateBillingAddress)
        }

        // Shows the voucher-added message after the add voucher dialog reports success.
        supportFragmentManager.setFragmentResultListener("add_voucher_success", this) { _, _ ->
            viewModel.showVoucherAddedMessage()
        }

        registerExtendedTaCResultListener()
        registerInvalidShippingGroupListener()
    }

    /**
     * Binds the toolbar action with false before the default menu handling runs.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbarBinder().bind(this, false)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Releases what onCreate set up: the controller's callbacks that reference this activity are
     * cleared, delegate work and any snackbar are cancelled, and the view model drops its
     * notification controller.
     */
    override fun onDestroy() {
        super.onDestroy()
        discountCardController.callbacks = null
        noPaymentMethodsDelegate.cancel()
        defaultMethodExpiredDelegate.cancel()
        noPaymentMethodSelectedDelegate.cancel()
        currentSnackbar?.cancel()
        viewModel.clearNotificationController()
        supportFragmentManager.clearFragmentResultListener("InvalidShippingGroupRequest")
    }

    /**
     * Runs on every start, including returns from child screens, so vouchers are refreshed each
     * time the summary becomes visible.
     */
    override fun onStart() {
        super.onStart()
        viewModel.initOnce()
        when {
            // The nullable equals returns false for null, so a missing previousStep sends no
            // performance report.
            previousStep.equals("basket") -> viewModel.reportBasketPerformance()
            previousStep.equals("slotBooking") -> viewModel.reportSlotPerformance()
        }
        viewModel.refreshVouchers()
    }

    /**
     * Gives the view model a chance to send component reports each time the screen stops being
     * visible.
     */
    override fun onStop() {
        super.onStop()
        viewModel.reportComponentsIfNeeded()
    }

    /**
     * Legacy result routing: when the payment provider sheet claims the request code nothing else
     * runs; otherwise 32 is the place-order screen started by placeOrderOrShowTaC, 110 the loyalty
     * redemption screen from redeemLoyalty, and 150 and 170 go to the payment-check and pharmacy
     * form handlers. Other codes are ignored.
     */
    @Suppress("Deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (PaymentProviderBottomSheet.handleResult(requestCode)) return
        when (requestCode) {
            32 -> onPlaceOrderResult(resultCode, data)
            // Only a RESULT_OK from loyalty redemption refreshes the summary; cancelling leaves it
            // as is.
            110 -> if (resultCode == RESULT_OK) viewModel.refreshAndUpdate()
            150 -> onPaymentCheckResult(resultCode, data)
            170 -> onPharmacyFormResult(resultCode, data)
        }
    }

    /**
     * Compose path of the summary; the screen observes the view model's summary state LiveData and
     * calls back into this activity.
     */
    private fun setupSummaryView() {
        binding.summaryView.setContent {
            SummaryScreen(viewModel.summaryStateLiveData, this@CheckoutSummaryActivity)
        }
    }

    private fun onNewPaymentMethodSaved() {
        viewModel.onPaymentMethodSaved()
    }

    /**
     * The controller's callbacks forward each discount card action to the view model, except
     * adding a voucher, which first clears notifications and then opens the add voucher dialog
     * with the payment checks already used in the order.
     */
    private fun setupDiscountCardController() {
        discountCardController = discountCardControllerProvider.get()
        discountCardController.callbacks = object : DiscountCardController.Callbacks {
            override fun onAddPaymentCheckClick() {
                viewModel.onAddPaymentCheckClick()
            }

            override fun onRemoveLoyaltyClick() {
                viewModel.removeLoyaltyClick()
            }

            override fun onAddVoucherClick() {
                viewModel.clearNotifications()
                AddVoucherDialogFragment.newInstance(viewModel.getChecksUsedInOrder()).show(
                    supportFragmentManager,
                    "AddVoucherDialogFragment"
                )
            }

            override fun onRemoveVoucherClick(voucher: VoucherDetails) {
                // The payment checks in use go along with the removal so the view model can
                // recompute with them.
                viewModel.removeVoucher(voucher, viewModel.getChecksUsedInOrder())
            }

            override fun onRemovePaymentCheckClick(check: PaymentCheck) {
                viewModel.onPaymentCheckRemoved(check)
            }

            override fun onRedeemLoyaltyClick() {
                viewModel.redeemLoyalty()
            }
        }

        binding.content.discountCards.setController(discountCardController)
    }

    /**
     * Only result 1 counts as accepting the extended terms; any other value, including a missing
     * int read as 0, is ignored.
     */
    private fun registerExtendedTaCResultListener() {
        supportFragmentManager.setFragmentResultListener("ExtendedTaCDialogFragmentRequest", this) { _, data ->
            when (data.getInt("ExtendedTaCDialogFragmentResult")) {
                1 -> viewModel.onExtendedTermsAccepted()
                else -> Unit
            }
        }
    }

    /**
     * The listener key is the same one cleared in onDestroy; a result makes the summary reload.
     */
    private fun registerInvalidShippingGroupListener() {
        supportFragmentManager.setFragmentResultListener("InvalidShippingGroupRequest", this) { _, _ ->
            viewModel.reloadSummary()
        }
    }

    private fun openPharmacyForm() {
        shoppingNavigator.navigate(PharmacyFormParams(this))
    }

    /**
     * With an external wallet and the legacy widget, the place-order button switches to its
     * external text; the analytics report runs only on the first call thanks to
     * initialExternalPlaceOrderPending.
     */
    private fun handleExternalPlaceOrder(isExternalPayment: Boolean) {
        if (isExternalPayment && !isFeatureEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET)) {
            val buttonText = resources.getString(
                R.string.checkout_summary_place_order_button_external,
            )
            binding.summaryWidget.setButtonText(buttonText)
        }

        if (initialExternalPlaceOrderPending) {
            initialExternalPlaceOrderPending = false
            viewModel.reportExternalPayment(isExternalPayment)
        }
    }

    /**
     * Maps each place-order outcome: a placed order closes this screen with the same result, a
     * failure shows an error banner and scrolls to the top, cart or checkout restrictions open the
     * unavailable products sheet, and an undeliverable slot opens the invalid slot dialog. Other
     * result codes do nothing.
     */
    private fun onPlaceOrderResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            CheckoutPlaceOrderActivity.RESULT_ORDER_PLACED -> finishAfterPlacingOrder()
            CheckoutPlaceOrderActivity.RESULT_PLACING_ORDER_FAILED -> {
                val customErrorMessage = data?.getStringExtra("PLACING_ORDER_FAILED_MESSAGE")
                // The custom message wins only when the extra exists and is not blank, e.g. an
                // empty or whitespace string falls back to the general error text.
                val errorMessage = if (data?.hasExtra("PLACING_ORDER_FAILED_MESSAGE") == true && !customErrorMessage.isNullOrBlank()) customErrorMessage
                else getString(R.string.error_general)
                showToastBanner(errorMessage, ToastBannerStatus.ERROR)
                scrollToTopOfSummary()
            }
            CheckoutPlaceOrderActivity.RESULT_CART_RESTRICTED -> showUnavailableProducts(true)
            CheckoutPlaceOrderActivity.RESULT_CHECKOUT_RESTRICTED -> showUnavailableProducts(false)
            CheckoutPlaceOrderActivity.RESULT_SLOT_NOT_DELIVERABLE -> showInvalidSlotDialog()
        }
    }

    private fun showInvalidSlotDialog() {
        InvalidSlotBottomSheetDialog.newInstance()
            .show(supportFragmentManager, "InvalidSlotBottomSheet")
    }

    /**
     * Nothing happens unless the result is RESULT_OK and the returned extra really is a
     * PaymentCheck; then a success banner is shown and the check is added to the order.
     */
    @Suppress("DEPRECATION")
    private fun onPaymentCheckResult(resultCode: Int, data: Intent?) {
        val returnedCheck = data?.extras?.get("selectedPaymentCheck")
        if (resultCode != RESULT_OK || returnedCheck !is PaymentCheck) return

        showToastBanner(getString(R.string.payment_checks_applied_toast_message), ToastBannerStatus.SUCCESS)
        viewModel.onPaymentCheckAdded(returnedCheck)
    }

    /**
     * True means the restriction came from the cart result and false from the checkout result, so
     * the sheet can tell them apart.
     */
    private fun showUnavailableProducts(cartRestricted: Boolean) {
        UnavailableProductsBottomSheetDialogFragment.newInstance(cartRestricted)
            .show(supportFragmentManager, "UnavailableProductsBottomSheetDialogFragment")
    }

    /**
     * A RESULT_OK with a message shows it as info; result code 67 instead sends the user to the
     * basket, where missing data turns into false flags and null amounts.
     */
    private fun onPharmacyFormResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data != null) {
            data.extras?.getString("pharmacy_form_result")
                ?.let { message -> viewModel.showInfoMessage(message) }
        }

        if (resultCode == 67) {
            val belowThreshold = data?.getBooleanExtra("pharmacy_below_minimum", false) ?: false
            val unknownError = data?.getBooleanExtra("pharmacy_unknown_error", false) ?: false
            // Same API 33 split as in the unavailable products listener, here on the intent extras
            // with snake_case keys.
            val minThreshold = data?.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable("minimum_checkout_threshold", TaxationMoney::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("minimum_checkout_threshold") as? TaxationMoney
                }
            }
            val remainingAmount = data?.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable("remaining_amount_to_threshold", Money::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("remaining_amount_to_threshold") as? Money
                }
            }

            navigateToBasket(
                showMinimumNotMet = belowThreshold,
                showUnknownError = unknownError,
                minimumCheckoutThreshold = minThreshold,
                remainingAmountToThreshold = remainingAmount
            )
        }
    }

    /**
     * All parameters default to no message and no amounts, so callers pass only what applies.
     */
    private fun navigateToBasket(
        showMinimumNotMet: Boolean = false,
        showUnknownError: Boolean = false,
        minimumCheckoutThreshold: TaxationMoney? = null,
        remainingAmountToThreshold: Money? = null
    ) {
        shoppingNavigator.navigate(
            BasketParams(
                context = this,
                showMinimumNotMet = showMinimumNotMet,
                showUnknownError = showUnknownError,
                minimumCheckoutThreshold = minimumCheckoutThreshold,
                remainingAmountToThreshold = remainingAmountToThreshold
            )
        )
    }

    /**
     * Passes the placed-order result on to whoever started this screen before closing it.
     */
    private fun finishAfterPlacingOrder() {
        setResult(CheckoutPlaceOrderActivity.RESULT_ORDER_PLACED)
        finish()
    }

    /**
     * Closes with result code 54 for the caller to handle.
     */
    private fun closeWithMinimumNotMet() {
        setResult(54)
        finish()
    }

    /**
     * Extended terms take priority: if present the dialog is shown and the order is not started;
     * its acceptance comes back through the ExtendedTaC result listener. Without them the
     * place-order screen opens only when a payment method is chosen; a null method does nothing.
     */
    private fun placeOrderOrShowTaC(event: CheckoutSummaryEvent.PlacingOrderOrShowTaCDialog) {
        if (event.extendedTaC != null) {
            showExtendedTermsDialog(event.extendedTaC)
        } else {
            val methodToUse = event.methodToUse
            if (methodToUse != null) {
                viewModel.reportPlaceOrderPerformance()
                // Started for result with request code 32, which onActivityResult sends to
                // onPlaceOrderResult.
                CheckoutPlaceOrderActivity.start(
                    activity = this,
                    requestCode = 32,
                    paymentMethod = methodToUse,
                    paymentChecks = viewModel.getChecksUsedInOrder(),
                    defaultMethod = viewModel.isPaymentStateDefault(),
                    orderId = event.orderId,
                    externalPayment = event.isExternalPayment
                )
            }
        }
    }

    private fun showExtendedTermsDialog(extendedTaC: ExtendedTermsAndConditions) {
        ExtendedTaCDialogFragment.newInstance(extendedTaC)
            .show(supportFragmentManager, "ExtendedTaCDialogFragment")
    }

    private fun redeemLoyalty(orderReference: OrderReference) {
        // Request code 110 matches the loyalty branch in onActivityResult.
        RedeemLoyaltyActivity.start(this, 110, orderReference)
    }

    private fun showLoyaltyPayment(convertibleLoyalty: ConvertibleLoyalty, orderId: OrderReference) {
        showLoyaltyPaymentDialog(supportFragmentManager, convertibleLoyalty, orderId)
    }

    private fun showPaymentProviderSheet() {
        // The sheet's result is claimed first in onActivityResult through
        // PaymentProviderBottomSheet.handleResult.
        PaymentProviderBottomSheet.newInstance().show(supportFragmentManager, "PPBS")
    }

    private fun showPaymentChecks(details: PaymentChecksDetails) {
        PaymentChecksActivity.start(this, details)
    }

    /**
     * Cancels the previous snackbar before creating and running the new one, then tells the view
     * model it was shown.
     */
    private fun showSnackbar(message: String) {
        currentSnackbar?.cancel()
        currentSnackbar = showsSnackbarFactory.create(binding.root, message).also(RunCancel::run)
        viewModel.onSnackbarShown()
    }

    /**
     * The link span starts one character after the start text and ends one character after start
     * plus link, skipping the joining space; e.g. a 10-character start and 6-character link make
     * indices 11 to 17 clickable and open the terms URL.
     */
    private fun showTermsAndConditions(tacLink: String) {
        val termsAndConditionsStart = getString(R.string.checkout_summary_terms_and_conditions_start)
        val termsAndConditionsLink = getString(R.string.checkout_summary_terms_and_conditions_link)
        val termsAndConditionsEnd = getString(R.string.checkout_summary_terms_and_conditions_end)
        val termsAndConditionsText = "$termsAndConditionsStart $termsAndConditionsLink $termsAndConditionsEnd".trim()

        binding.content.termsAndConditionsContainer.isVisible = true

        binding.content.termsAndConditionsText.run {
            text = SpannableString(termsAndConditionsText)
                .apply {
                    setSpan(
                        clickable { openUrl(tacLink) },
                        termsAndConditionsStart.length + 1,
                        termsAndConditionsStart.length + termsAndConditionsLink.length + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            // LinkMovementMethod is needed for the clickable span to receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            isVisible = true
        }
    }

    /**
     * The listener is set again on each render that shows the switch, replacing the previous one;
     * checking marks terms accepted and clears the error style, unchecking clears the age
     * confirmation, and both report the new value.
     */
    private fun showTermsSwitch(showTermsSwitch: Boolean) {
        binding.content.termsAndConditionsSwitch.apply {
            if (showTermsSwitch) {
                isVisible = true
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        viewModel.markTermsAccepted()
                        applyTermsLinkStyle()
                    } else {
                        viewModel.clearAgeConfirmation()
                    }
                    viewModel.reportPageAttributes(isChecked)
                }
            } else {
                isVisible = false
            }
        }
    }

    /**
     * Reverses showTermsError: hides the error line and puts the terms text and link back in the
     * primary font colour and normal style.
     */
    private fun applyTermsLinkStyle() {
        binding.content.termsAndConditionsError.isVisible = false
        binding.content.termsAndConditionsText.run {
            setTextColor(ContextCompat.getColor(this@CheckoutSummaryActivity, R.color.main_primary_font))
            setLinkTextColor(ContextCompat.getColor(this@CheckoutSummaryActivity, R.color.main_primary_font))
            setTextStyle(false)
        }
    }

    private fun showBillingAddressForm(billingAddress: BillingAddress) {
        BillingAddressBottomSheetDialogFragment.newInstance(billingAddress)
            .show(supportFragmentManager, "BillingAddressBottomSheetDialogFragment")
    }

    private fun openUrl(url: String) {
        uriLauncher.launch(url)
    }

    // the names the screen's composable contents and handlers call
    internal val checkoutViewModel: CheckoutSummaryViewModel get() = viewModel

    /**
     * Lets composables open the terms page through the same URI launcher.
     */
    internal fun showTermsAndConditionsWebPage(url: String) = openUrl(url)

    internal fun onShowReservationDialog(modal: Basket.Modal, showCheckBox: Boolean) = showReservationDialog(modal, showCheckBox)

    private fun toolbarBinder(): ToolbarWithActionBinder = toolbarWithActionBinder

    /**
     * With the Compose summary the view model is told the checks failed; with the legacy widget
     * its own place-order click handling is triggered.
     */
    private fun placeOrderClicked() {
        if (isFeatureEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET)) {
            viewModel.onSummaryChecksFailed()
        } else {
            binding.summaryWidget.onPlaceOrderClicked()
        }
    }

    /**
     * Shown only when the message asks for it and a payment check is needed; the checkout is then
     * marked as started.
     */
    private fun showBufferReservation(bufferReservationMessage: Basket.BufferReservationMessage) {
        if (!bufferReservationMessage.shouldShow || !viewModel.isPaymentCheckNeeded()) return

        showReservationDialog(bufferReservationMessage.modal, showCheckBox = true)
        viewModel.markCheckoutStarted()
    }

    private fun showReservationDialog(bufferReservationMessageModal: Basket.Modal, showCheckBox: Boolean) {
        ReservationBottomSheetDialogFragment.newInstance(bufferReservationMessageModal, showCheckBox)
            .show(supportFragmentManager, "ReservationBottomSheetDialogFragment")
    }

    private fun showTotalMayChange(totalMayChange: Basket.Modal) {
        TotalMayChangeBottomSheetDialogFragment.newInstance(totalMayChange)
            .show(supportFragmentManager, "TotalMayChangeBottomSheetDialogFragment")
    }

    /**
     * Banners live in the content area and are shown by setting the message and making the banner
     * visible.
     */
    private fun showToastBanner(message: String, status: ToastBannerStatus) {
        with(binding.content) {
            toastBanner.setMessage(message, status)
            toastBanner.isVisible = true
        }
    }

    /**
     * The payment checks banner needs all three: checks available, enabled, and the toast not
     * already shown; analytics is reported with it.
     */
    private fun showPaymentChecksAvailableToast(paymentChecksState: DiscountCardState.PaymentChecksState) {
        if (paymentChecksState.isAvailable && !paymentChecksState.isToastShown && paymentChecksState.isEnabled) {
            showToastBanner(getString(R.string.payment_checks_available_toast), ToastBannerStatus.UTILITY)
            viewModel.reportChequeAvailable()
        }
    }

    private fun updateDiscountCard(discountCardState: DiscountCardState) {
        discountCardController.setData(discountCardState)
    }

    /**
     * Loading shows only the progress indicator and cancels any snackbar; Success fills every
     * section and then shows the content; Error either sends the user to the basket with an
     * unknown-error message or shows the retry error view.
     */
    private fun renderState(state: CheckoutSummaryState) {
        when (state) {
            is CheckoutSummaryState.Loading -> {
                binding.content.progressIndicator.isVisible = true
                binding.content.checkoutContainer.isVisible = false
                binding.content.errorStateView.isVisible = false
                setSummaryVisible(isVisible = false)
                currentSnackbar?.cancel()
            }
            is CheckoutSummaryState.Success -> {
                // Read before the container is made visible, so it is true only when an earlier
                // Success already showed the content, meaning this render is an update.
                val updatingDeliveryDetails = binding.content.checkoutContainer.isVisible
                showPaymentChecksAvailableToast(state.basket.discountCardState.paymentChecksState)
                updateDiscountCard(state.basket.discountCardState)
                showSummaryWidget(state.basket.summaryWidgetContent)
                showDeliveryDetails(
                    deliveryDetailsUiModel = state.basket.deliveryDetails,
                    ageConfirmationUiModel = state.basket.ageConfirmation,
                    ageRestrictionAlertMessage = state.basket.ageRestrictionAlertMessage
                )
                showOrderItems(state.basket.orderItems)
                showBillingAddress(state.billingAddressInfo)
                showElectronicCollection(state.basket.electronicProductCollection)
                showOrderEditAlert(state.basket.notEditableAlert)
                binding.content.checkoutContainer.isVisible = true
                binding.content.progressIndicator.isVisible = false
                binding.content.errorStateView.isVisible = false
                // Receives whether this render updates already-shown content.
                viewModel.refreshVouchersIfNotSuccess(updatingDeliveryDetails)
                // Applied after the content is visible; it may also show the buffer reservation
                // dialog and update the place-order button text.
                applyPaymentState(state.paymentState)
                renderTermsAndConditions(state.termsAndConditionsState)
            }
            is CheckoutSummaryState.Error -> {
                when (state) {
                    CheckoutSummaryState.Error.NotEligibleForCheckout -> navigateToBasket(showUnknownError = true)
                    is CheckoutSummaryState.Error.Exception -> showErrorState(state.errorMessage)
                }
            }
        }
    }

    /**
     * A null alert hides the view and returns before setContent, so only a non-null message is
     * rendered.
     */
    private fun showOrderEditAlert(notEditableAlert: String?) {
        with(binding.content.editAlert) {
            isVisible = notEditableAlert != null
            notEditableAlert ?: return@with

            setContent {
                OrderEditAlert(message = notEditableAlert)
            }
        }
    }

    private fun showDeliveryDetails(
        deliveryDetailsUiModel: DeliveryDetailsUiModel?,
        ageConfirmationUiModel: AgeConfirmationUiModel?,
        ageRestrictionAlertMessage: String?
    ) {
        // Reported on every Success render, even when the label is null.
        viewModel.reportCheckBoxEvent(ageConfirmationUiModel?.ageConfirmationLabel)

        if (deliveryDetailsUiModel != null) {
            binding.content.deliveryDetailsContainer.isVisible = true
            binding.content.deliveryDetailsContainer.setContent {
                DeliveryDetailsScreen(
                    deliveryDetails = deliveryDetailsUiModel,
                    ageRestrictionAlertMessage = ageRestrictionAlertMessage,
                    ageRestrictionCheckbox = ageConfirmationUiModel,
                    listener = this@CheckoutSummaryActivity
                )
            }
        } else {
            binding.content.deliveryDetailsContainer.isVisible = false
        }
    }

    private fun updateAgeRestrictionBanner() {
        binding.content.ageRestrictionBannerCheckout.isVisible = resources.getBoolean(R.bool.show_age_restriction_banner)
    }

    /**
     * Shown only when both the info and its UI model exist; otherwise the section is hidden.
     */
    private fun showBillingAddress(billingAddressInfo: BillingAddressInfo?) {
        val billingAddressUI = billingAddressInfo?.billingAddressUi

        if (billingAddressInfo != null && billingAddressUI != null) {
            binding.content.invoiceBillingAddress.isVisible = true
            binding.content.invoiceBillingAddress.setContent {
                BillingAddressScreen(
                    billingAddress = billingAddressUI,
                    listener = this@CheckoutSummaryActivity,
                    billingAddressInfo = billingAddressInfo,
                )
            }
        } else {
            binding.content.invoiceBillingAddress.isVisible = false
        }
    }

    /**
     * A non-null model makes the items visible and renders them inside the app theme.
     */
    private fun showOrderItems(orderItems: OrderItemsUiModel?) {
        if (orderItems != null) {
            binding.content.orderItems.isVisible = true
            binding.content.orderItems.setContent {
                SaltTheme {
                    OrderItems(
                        this@CheckoutSummaryActivity,
                        orderItems
                    )
                }
            }
        }
    }

    private fun updatePaymentVisibility(paymentState: PaymentState) {
        binding.content.paymentSection.isVisible = paymentState.isPaymentSectionVisible
    }

    private fun showPaymentSection(paymentState: PaymentState) {
        binding.content.paymentSection.setContent {
            PaymentSection(paymentState, this@CheckoutSummaryActivity)
        }
    }

    /**
     * Visibility and content are set first, then the wallet's external flag updates the button and
     * analytics, then a buffer reservation message, if any, may open its dialog.
     */
    private fun applyPaymentState(paymentState: PaymentState) {
        updatePaymentVisibility(paymentState)
        showPaymentSection(paymentState)
        paymentState.walletInfo
            ?.run { handleExternalPlaceOrder(isExternalPayment = isExternal) }
        paymentState.bufferReservationMessage?.let(::showBufferReservation)
    }

    /**
     * Only a Single terms state shows the terms text and maybe the switch; any other state hides
     * the whole terms container.
     */
    private fun renderTermsAndConditions(termsAndConditionsState: TermsAndConditionsState) {
        if (termsAndConditionsState is TermsAndConditionsState.Single) {
            showTermsAndConditions(termsAndConditionsState.url)
            showTermsSwitch(termsAndConditionsState.showSwitch)
        } else {
            binding.content.termsAndConditionsContainer.isVisible = false
        }
    }

    /**
     * A null info hides the block; otherwise it gets both descriptions and its short and
     * expandable flags.
     */
    private fun showElectronicCollection(electronicProductCollection: ElectronicProductCollectionInfo?) {
        with(binding.content.electronicProductCollection) {
            if (electronicProductCollection == null) {
                isVisible = false
            } else {
                isVisible = true
                setDescriptions(electronicProductCollection.shortDescription, electronicProductCollection.extendedDescription)
                setShowShort(electronicProductCollection.isShowShort)
                setExpandable(electronicProductCollection.isExpandable)
            }
        }
    }

    /**
     * Content goes into the legacy widget only when the flag is off; the Compose view reads its
     * own LiveData. Either way the active summary is made visible.
     */
    private fun showSummaryWidget(summary: SummaryWidgetContent) {
        if (!isFeatureEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET)) {
            binding.summaryWidget.setContent(summary)
        }

        setSummaryVisible(isVisible = true)
    }

    private fun setSummaryVisible(isVisible: Boolean) {
        if (isVisible) updateSummaryVisibility() else hideSummaryViews()
    }

    /**
     * Exactly one of the two summary views is visible, chosen by the flag.
     */
    private fun updateSummaryVisibility() {
        val useCompose = isFeatureEnabled(FeatureFlag.COMPOSE_SUMMARY_WIDGET)
        binding.summaryView.isVisible = useCompose
        binding.summaryWidget.isVisible = !useCompose
    }

    private fun hideSummaryViews() {
        binding.summaryView.isVisible = false
        binding.summaryWidget.isVisible = false
    }

    /**
     * The retry action reloads payment variants; the error view replaces the content, progress
     * indicator and summary.
     */
    private fun showErrorState(errorMessage: Int) {
        binding.content.errorStateView.setState(
            title = errorMessage,
            action1Label = R.string.error_button_retry,
            action1Listener = { viewModel.reloadPaymentVariants() }
        )
        binding.content.errorStateView.isVisible = true
        binding.content.progressIndicator.isVisible = false
        binding.content.checkoutContainer.isVisible = false
        setSummaryVisible(isVisible = false)
    }

    /**
     * post runs the scroll later on the UI thread instead of right away, using the container's y
     * inside the scrolling content.
     */
    private fun scrollToTermsError() {
        with(binding.content.root) {
            post { smoothScrollTo(0, binding.content.termsAndConditionsContainer.y.toInt()) }
        }
    }

    /**
     * Shows the error text, turns the terms text and link to the error colour with the error
     * style, then scrolls to them.
     */
    private fun showTermsError() {
        binding.content.termsAndConditionsError.text = getString(R.string.checkout_summary_terms_and_conditions_error)
        binding.content.termsAndConditionsError.isVisible = true
        binding.content.termsAndConditionsText.run {
            setTextColor(ContextCompat.getColor(this@CheckoutSummaryActivity, R.color.main_error))
            setLinkTextColor(ContextCompat.getColor(this@CheckoutSummaryActivity, R.color.main_error))
            setTextStyle(true)
        }
        scrollToTermsError()
    }

    /**
     * Scrolls to the delivery details, where the age restriction box is, and with accessibility on
     * also sends a focus event so the screen reader moves there.
     */
    private fun scrollToAgeRestriction() {
        with(binding.content.root) {
            post { smoothScrollTo(0, binding.content.deliveryDetailsContainer.y.toInt()) }
        }
        if (isAccessibilityEnabled) {
            binding.content.deliveryDetailsContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Fixed page id for the order summary.
     */
    override fun getPageViewEvent(): PageViewEvent = PageViewEvent(PageId.ORDER_SUMMARY)

    // Keeps the scroll content clear of the legacy summary widget at the bottom
    private fun adjustBottomMargin() {
        // The margin equals the legacy widget's total height dimension.
        val summaryHeight: Int = resources.getDimensionPixelSize(R.dimen.summary_widget_total_height)
        val params = (binding.content.root.layoutParams as ViewGroup.MarginLayoutParams)
        params.bottomMargin = summaryHeight
    }

    /**
     * Invokes the injected use case; the function and the property share a name but Kotlin keeps
     * them apart.
     */
    private fun isFeatureEnabled(flag: FeatureFlag): Boolean = isFeatureEnabled.invoke(flag)

    /**
     * Deferred with post like the other scrolls, so it runs after the failed-order banner has been
     * set.
     */
    private fun scrollToTopOfSummary() {
        with(binding.content.root) {
            post { smoothScrollTo(0, 0) }
        }
    }

    companion object
}
