/*
 * Lets the user pick or add a payment method for an order whose payment failed and confirm it,
 * running a 3DS challenge in an embedded web view when the state asks for one. The order reference
 * read from the launching intent goes into the view model factory. User actions become
 * UpdateFailedPaymentEvent values sent to the view model, and each emitted
 * UpdateFailedPaymentState is rendered by onStateUpdated. That method drives the content views
 * from contentState and the confirm flow from orderContentState: loading shows one loading dialog,
 * errors branch by ConfirmPaymentError type, and success opens PaymentConfirmationActivity and
 * finishes with RESULT_OK. Navigation targets open the add-method bottom sheet or the 3DS web
 * view, whose callbacks send the token or an error back to the view model.
 */
package com.renmero.mobile.android.feature.payments.update

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renmero.mobile.android.core.common.accessibility.accessibilityText
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.activity.dialogs.LoadingDialog
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.ui.widget.ToastBannerStatus
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.AlternatePronunciationString
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.animateVisibility
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.isAccessibilityEnabled
import com.renmero.mobile.android.core.util.urilauncher.UriLauncher
import com.renmero.mobile.android.databinding.ActivityUpdateFailedPaymentBinding
import com.renmero.mobile.android.feature.checkout.ui.summary.view.SavePaymentMethodControlSectionView
import com.renmero.mobile.android.feature.payments.update.confirmation.PaymentConfirmationActivity
import com.renmero.mobile.android.feature.wallet.ui.payment.PaymentProviderBottomSheet
import com.renmero.mobile.android.feature.wallet.ui.payment.PaymentProviderResultViewModel
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.payment.ui.PspWeb3DSChallengeWebViewClient
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.util.recyclerview.SkipLastDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject
import javax.inject.Provider

@SuppressLint("SetJavaScriptEnabled")
@AndroidEntryPoint(BaseActivity::class)
class UpdateFailedPaymentActivity : Hilt_UpdateFailedPaymentActivity(), PageViewEventProvider {

    /**
     * Assisted factory that takes the order reference; it is used only inside the lazy viewModel
     * below.
     */
    @Inject
    lateinit var viewModelFactory: UpdateFailedPaymentViewModel.Factory

    @Inject
    lateinit var uriLauncher: UriLauncher

    @Inject
    lateinit var uriParser: UriParser

    /**
     * Built on first access, which happens in onCreate; ViewModelProvider keeps one instance per
     * activity store, so the factory runs once and the same view model is returned after a
     * configuration change.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(Provider { viewModelFactory.create(orderReferenceExtra) })
        ).get(UpdateFailedPaymentViewModel::class.java)
    }

    /**
     * Assigned at the start of onCreate, before any view setup or state rendering reads it.
     */
    private lateinit var binding: ActivityUpdateFailedPaymentBinding

    private lateinit var walletAdapter: PaymentMethodsAdapter

    /**
     * Set when the loading dialog is shown so repeated Loading states, one per emission, do not
     * stack more dialogs; cleared whenever the dialog is dismissed.
     */
    private var loadingDialogShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUpdateFailedPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupHeaderTitle()

        // Scoped to this activity, so any fragment asking for the activity's instance shares it.
        // Its event carries no method: a method saved through the provider sheet reloads the
        // order and the wallet, which then holds it.
        val paymentProviderResultViewModel: PaymentProviderResultViewModel by viewModels()
        paymentProviderResultViewModel.getResultEvent().observe(this) { viewModel.handleEvent(UpdateFailedPaymentEvent.Refresh) }

        // Must run before the state observer is attached, because onStateUpdated calls
        // walletAdapter.submitList and the lateinit adapter is created here.
        setupViews()

        viewModel.getStateLiveData().observe(this, ::onStateUpdated)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the page view id is refreshed each time the screen becomes
        // visible again, not only on creation.
        viewModel.handleEvent(UpdateFailedPaymentEvent.UpdatePageViewId)
    }

    private fun onPaymentMethodAdded(paymentMethodAdded: PaymentMethod.Saved) {
        viewModel.handleEvent(UpdateFailedPaymentEvent.PaymentMethodAdded(paymentMethodAdded.id))
    }

    @SuppressLint("SetTextI18n")
    private fun onStateUpdated(state: UpdateFailedPaymentState) {
        with(binding) {
            // Exactly one of progress, error or content is shown for a given contentState; the
            // summary widget follows the scroll view and appears only on success.
            loadingProgress.isVisible = state.contentState.isLoading
            updateFailedPaymentError.isVisible = state.contentState.isError
            scrollView.isVisible = state.contentState.isSuccess
            summaryWidget.isVisible = state.contentState.isSuccess

            // The retry action sends Refresh, which reloads the order and restarts this cycle at
            // Loading.
            if (state.contentState is Resource.Error<*>) {
                updateFailedPaymentError.showState(R.string.error_general, R.string.error_button_retry) {
                    viewModel.handleEvent(UpdateFailedPaymentEvent.Refresh)
                }
            }
        }

        if (state.contentState is Resource.Success) {
            val order = (state.contentState as Resource.Success).data

            binding.deliveryDetailsWidget.setDeliveryDetails(order.deliveryDetails)

            // Hides the method list while a confirmation is in progress so the selection cannot
            // change mid-payment.
            binding.wallet.isVisible = !state.isProcessing
            // The save-method control is shown only while the state asks for it, and hidden
            // otherwise.
            binding.savePaymentMethodControl.isVisible = state.isAskingForSavePaymentMethod
            if (state.isAskingForSavePaymentMethod) {
                showPaymentPolicy(state.savedPaymentPolicyUrl)
            }

            // The list comes from the state on every emission, so selection changes are drawn by
            // diffing rather than by the adapter's own state.
            walletAdapter.submitList(state.paymentMethods)
            binding.summaryWidget.setContent(order.checkoutButton)
        }

        // Shown for every emission that carries Loading; the flag in showLoadingDialog keeps it to
        // a single dialog.
        if (state.orderContentState is Resource.Loading) {
            showLoadingDialog(
                getString(R.string.checkout_order_summary_place_order_loading_title),
                getString(R.string.update_failed_payment_update_message)
            )
        }
        if (state.orderContentState is Resource.Error<*>) {
            // orderContentState errors are expected to wrap a ConfirmPaymentError; any other error
            // type makes this cast throw.
            val error = (state.orderContentState as Resource.Error<*>).error as UpdateFailedPaymentState.ConfirmPaymentError

            hideLoadingDialog()
            handleConfirmError(error)
        }
        // Navigation needs both the confirm result and the loaded order; if contentState is not
        // Success, nothing happens and the loading dialog stays.
        if (state.orderContentState is Resource.Success) {
            val successAction = (state.orderContentState as Resource.Success).data
            val order = state.contentState
            if (order is Resource.Success) {
                hideLoadingDialog()
                startActivity(
                    PaymentConfirmationActivity.createIntent(
                        this,
                        orderReferenceExtra,
                        order.data.total,
                        state.isExternalPaymentEnabled,
                        successAction?.icon,
                        successAction?.title,
                        successAction?.expiration,
                        order.data.deliveryDetails,
                        order.data.checkoutButton.totalPrice.additionalInfo,
                        (order.data.checkoutButton.totalPrice.additionalInfo as? AlternatePronunciationString)?.asPronounced
                    )
                )
                // RESULT_OK tells the caller the payment was updated before this screen closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // A null result means there is no target or it was already acted on, so a re-emitted state
        // does not reopen the sheet or restart the challenge.
        state.navTarget?.getContentIfNotHandled()?.let { navTarget ->
            handleNavTarget(navTarget)
        }
    }

    /**
     * The when covers both target types and is used as an expression, so each branch's return is
     * the function's result.
     */
    private fun handleNavTarget(navTarget: UpdateFailedPaymentState.NavTarget) = when (navTarget) {
        is UpdateFailedPaymentState.NavTarget.AddPaymentMethod ->
            PaymentProviderBottomSheet().show(supportFragmentManager, "PPBS")

        is UpdateFailedPaymentState.NavTarget.PspWeb3DS ->
            launchPspWeb3DSChallenge(navTarget)
    }

    /**
     * Each error type is shown in its own place: a dialog, a toast banner, the wallet banner, or a
     * result code that closes the screen.
     */
    private fun handleConfirmError(error: UpdateFailedPaymentState.ConfirmPaymentError) {
        when (error) {
            is UpdateFailedPaymentState.ConfirmPaymentError.GenericError -> {
                // Clears any earlier "no method selected" banner so it does not sit beside the
                // dialog.
                hideWalletAlertBanner()
                // The dialog opens only for a message not yet consumed, so later renders of the
                // same state show it once.
                error.value.getContentIfNotHandled()?.let { showErrorDialog(it) }
            }

            is UpdateFailedPaymentState.ConfirmPaymentError.ThreeDSFailureError -> {
                // Hidden first so a repeat failure resets the banner before it is shown and
                // announced again.
                hideToastBanner()
                showToastBanner(error.message, ToastBannerStatus.ERROR)
            }

            is UpdateFailedPaymentState.ConfirmPaymentError.ThreeDSGenericError -> {
                // Result code reported back to the caller when the 3DS payment fails
                setResult(65)
                // Closes right after setting the result so the caller handles this failure.
                finish()
            }

            is UpdateFailedPaymentState.ConfirmPaymentError.NoPaymentMethodSelected ->
                showWalletAlertBanner(error.message)
        }
    }

    private fun setupViews() {
        binding.textViewOrderReference.text = getString(
            R.string.update_failed_payment_order_reference,
            orderReferenceExtra.toString()
        )

        binding.textViewOrderReference.text = getString(
            R.string.update_failed_payment_order_reference,
            orderReferenceExtra.toString()
        )

        // The spoken label uses the accessibility form of the reference, while the visible text
        // keeps the plain one.
        binding.textViewOrderReference.contentDescription = getString(
            R.string.update_failed_payment_order_reference,
            accessibilityText(orderReferenceExtra.toString())
        )

        // Static message set once; the banner's visibility is driven by the layout, not by state
        // here.
        binding.alertBanner.setMessage(getString(R.string.update_failed_payment_order_alert))

        // Row taps only send the chosen method to the view model; the highlighted row changes when
        // the next state's list is submitted.
        walletAdapter = PaymentMethodsAdapter { method ->
            viewModel.handleEvent(UpdateFailedPaymentEvent.SelectPaymentMethod(method))
        }
        // Change animations are turned off so a row rebinding for a new selection updates in place
        // instead of cross-fading.
        binding.walletRecyclerView.apply {
            addItemDecoration(SkipLastDividerItemDecoration(this@UpdateFailedPaymentActivity))
            adapter = walletAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // The view model answers with an AddPaymentMethod target, and the bottom sheet is opened
        // from handleNavTarget, not here.
        binding.walletButton.setButtonClickListener {
            viewModel.handleEvent(UpdateFailedPaymentEvent.AddPaymentMethod)
        }

        // the summary's button names what it does (the first commit gives it no text)
        binding.summaryWidget.setButtonText(getString(R.string.update_failed_payment_pay))
        // Confirming sends the event only; the loading dialog, errors and navigation all follow
        // from the resulting states.
        binding.summaryWidget.setCheckoutButtonClickListener {
            viewModel.handleEvent(UpdateFailedPaymentEvent.ConfirmPaymentMethod)
        }
    }

    private fun setupHeaderTitle() {
        setupToolbar(this, getString(R.string.update_failed_payment_title), true)
    }

    /**
     * The OK button has no listener and just dismisses the dialog.
     */
    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_message_button_ok, null)
            .show()
    }

    private fun launchPspWeb3DSChallenge(navTarget: UpdateFailedPaymentState.NavTarget.PspWeb3DS) {
        // The loading dialog would sit over the challenge page, so it is removed before the web
        // view appears.
        hideLoadingDialog()

        // The client reports the challenge outcome through three callbacks: success with a result
        // token, an error, or a user cancel.
        binding.threeDSWebView.webViewClient = PspWeb3DSChallengeWebViewClient(
            navTarget.params,
            { psp, threeDsResultToken ->
                onPspWeb3DSSuccess(psp, threeDsResultToken)
            },
            {
                onPspWebError()
            },
            {
                onUserCancelled()
            },
            uriParser
        )
        // The challenge page needs JavaScript, which is why the class carries the
        // SetJavaScriptEnabled suppression.
        binding.threeDSWebView.settings.javaScriptEnabled = true
        // Loads the challenge page from the URL supplied in the target's parameters.
        binding.threeDSWebView.loadUrl(navTarget.params.acsUrl)

        binding.threeDSWebView.isVisible = true
    }

    /**
     * Hides the web view and passes only the result token to the view model, which continues the
     * confirmation.
     */
    private fun onPspWeb3DSSuccess(psp: String, threeDsResultToken: String) {
        binding.threeDSWebView.isVisible = false
        viewModel.onPspWebChallengeToken(threeDsResultToken)
    }

    private fun onPspWebError() {
        binding.threeDSWebView.isVisible = false
        viewModel.handleEvent(UpdateFailedPaymentEvent.ThreeDSChallengeError)
    }

    /**
     * Cancelling sends the same ThreeDSChallengeError event as a web error, so the view model
     * cannot tell the two apart.
     */
    private fun onUserCancelled() {
        binding.threeDSWebView.isVisible = false
        viewModel.handleEvent(UpdateFailedPaymentEvent.ThreeDSChallengeError)
    }

    private fun showLoadingDialog(title: String?, text: String?) {
        // Showing a fragment dialog while the activity finishes would add it to a closing fragment
        // manager, so it is skipped.
        if (isFinishing) {
            return
        }
        if (loadingDialogShown) {
            return
        }
        // showNow commits at once, so findFragmentByTag in hideLoadingDialog can find it right
        // away under the same tag.
        LoadingDialog.newInstance(title, text).showNow(supportFragmentManager, "LoadingDialog")
        loadingDialogShown = true
    }

    private fun hideLoadingDialog() {
        // Looks the dialog up by tag instead of keeping a reference, so it is found even after the
        // activity is recreated.
        val loadingDialog =
            supportFragmentManager.findFragmentByTag("LoadingDialog") as LoadingDialog?
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialogShown = false
    }

    private fun openTermsAndConditions(url: String) {
        uriLauncher.launch(url)
    }

    /**
     * Called on every state where saving is asked, so titles, text and listeners are set again on
     * each render.
     */
    private fun showPaymentPolicy(url: String?) {
        binding.savePaymentMethodControl?.apply {
            setSectionTitleData(
                SavePaymentMethodControlSectionView.SavePaymentMethodSectionTitleData(
                    getString(R.string.checkout_payment_widget_title),
                    R.style.SaltText_Display_S
                )
            )
            bindViewHolderData(
                SavePaymentMethodControlSectionView.SavePaymentMethodViewHolderDataModel(
                    getString(R.string.save_payment_details_check_box_label),
                    getString(R.string.save_payment_details_policy_link_label),
                    url
                ) { url -> url?.let(::openTermsAndConditions) }
            )
            // Each toggle goes straight to the view model, which keeps whether the method will be
            // saved.
            setCheckedChangeListener { checked ->
                viewModel.setSavePaymentMethod(checked)
            }
        }
    }

    /**
     * Reports this screen under the failed-payments page id for analytics.
     */
    override fun getPageViewEvent() = PageViewEvent(PageId.FAILED_PAYMENTS)

    private fun showToastBanner(message: String, status: ToastBannerStatus) {
        binding.toastbanner.setMessage(message, status)
        binding.toastbanner.isVisible = true
        // With accessibility on, the message is announced and the banner just turns visible,
        // without the animation.
        if (isAccessibilityEnabled) {
            binding.toastbanner.announceForAccessibility(message)
        } else {
            // Animates at once only when the banner has a valid layout; otherwise the animation
            // waits for the next layout pass.
            if (binding.toastbanner.isLaidOut && !binding.toastbanner.isLayoutRequested) {
                binding.toastbanner.animateVisibility(true)
            } else {
                binding.toastbanner.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself first so the animation runs only for the first layout
                        // change after showing.
                        v.removeOnLayoutChangeListener(this)
                        binding.toastbanner.animateVisibility(true)
                    }
                })
            }
        }
    }

    private fun hideToastBanner() {
        binding.toastbanner.isVisible = false
    }

    /**
     * Works like showToastBanner but for the banner above the wallet list, used when no method is
     * selected.
     */
    private fun showWalletAlertBanner(message: String) {
        binding.walletAlertBanner.setMessage(message)
        binding.walletAlertBanner.isVisible = true
        if (isAccessibilityEnabled) {
            binding.walletAlertBanner.announceForAccessibility(message)
        } else {
            if (binding.walletAlertBanner.isLaidOut && !binding.walletAlertBanner.isLayoutRequested) {
                binding.walletAlertBanner.animateVisibility(true)
            } else {
                binding.walletAlertBanner.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        binding.walletAlertBanner.animateVisibility(true)
                    }
                })
            }
        }
    }

    private fun hideWalletAlertBanner() {
        binding.walletAlertBanner.isVisible = false
    }

    /**
     * Read from the intent on each access; a missing extra throws, which stops the screen when the
     * view model is first built.
     */
    private val orderReferenceExtra: OrderReference
        get() =
            intent.getParcelableExtra("orderReference")
                ?: throw IllegalStateException("ARG_ORDER_REFERENCE shouldn't be null.")

    companion object {
        // Stores the reference under the same key that orderReferenceExtra reads, so screens
        // launching this one should build their intent through here.
        fun createIntent(context: Context, orderReference: OrderReference) =
            Intent(context, UpdateFailedPaymentActivity::class.java).apply {
                putExtra("orderReference", orderReference)
            }
    }
}
