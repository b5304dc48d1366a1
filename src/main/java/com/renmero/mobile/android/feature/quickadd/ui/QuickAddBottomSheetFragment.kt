/*
 * Shows the quick-add flow in a bottom sheet dialog whose content is a Compose screen driven by
 * QuickAddBottomSheetViewModel. The fragment passes back-key presses, Braintree results and 3DS
 * activity results to the view model. It reacts to the view model's data state by setting or
 * clearing a fragment result, and to its one-shot events by showing snackbars, starting payment
 * flows or opening the basket. The Braintree launcher is registered in onCreate, and state and
 * events are observed only while the fragment's view exists.
 */
package com.renmero.mobile.android.feature.quickadd.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.quickadd.ui.compose.QuickAddScreen
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.payment.ui.Payment3DSActivity
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.service.payment.api.BraintreeLauncher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class QuickAddBottomSheetFragment : Hilt_QuickAddBottomSheetFragment() {

    @Inject
    lateinit var braintreeLauncher: BraintreeLauncher

    @Inject
    lateinit var navigator: Navigator

    private val viewModel: QuickAddBottomSheetViewModel by viewModels()

    /**
     * Registering in a property initializer satisfies the rule that activity-result launchers are
     * registered before the fragment is created; every result from the 3DS activity is routed to
     * handlePaymentResult.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePaymentResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, before the view or any events exist, ensures the Braintree callback is
        // in place by the time a LaunchBraintreePayment event invokes the launcher.
        braintreeLauncher.registerFragment(this) {
            viewModel.onBraintreeResult(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The view model decides whether a released back key is consumed
            setOnKeyListener { _, keyCode, event ->
                if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return@setOnKeyListener false
                // Only ACTION_UP reaches the view model, so one back press is reported once; the
                // view model's boolean becomes the listener's return value.
                viewModel.onBackPressed()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than the
        // fragment's, so the UI is torn down when the view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Passing ::dismiss lets the Compose screen close the sheet itself.
        setContent { QuickAddScreen(viewModel, ::dismiss) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using viewLifecycleOwner stops both observers once the view is destroyed; events are
        // unwrapped through EventObserver before handleEvent sees them.
        viewModel.dataState.observe(viewLifecycleOwner) { handleDataState(it) }
        viewModel.events.observe(viewLifecycleOwner, EventObserver(::handleEvent))
    }

    private fun handleDataState(dataState: QuickAddDataState) {
        when (dataState) {
            // A successful load clears any pending result for "quick_add_request"; an eligibility
            // error publishes QuickAddResult.CheckEligibility under "arg_quick_add_result" for
            // that request key's listener.
            QuickAddDataState.SuccessLoaded -> clearFragmentResult("quick_add_request")
            QuickAddDataState.CheckEligibilityError -> setFragmentResult(
                "quick_add_request",
                bundleOf("arg_quick_add_result" to QuickAddResult.CheckEligibility),
            )
        }
    }

    private fun handleEvent(event: QuickAddEvent) {
        when (event) {
            is QuickAddEvent.ShowSnackbarMessage -> showSnackbar(event.messageId)
            is QuickAddEvent.PassPspWeb3DSChallenge -> launch3DSChallenge(event.challenge)
            is QuickAddEvent.LaunchBraintreePayment -> braintreeLauncher(
                event.clientToken,
                event.amount,
                event.challengeRequested,
                event.useVaultManager,
            )
            // This event navigates to the basket screen through the injected navigator.
            QuickAddEvent.ShowEditFragment -> openBasket()
        }
    }

    private fun openBasket() {
        navigator.navigate(BasketParams(requireActivity()))
    }

    private fun launch3DSChallenge(challenge: PspWeb3DSChallenge) {
        val intent = Payment3DSActivity.createIntent(requireContext(), challenge)
        launcher.launch(intent)
    }

    private fun showSnackbar(@StringRes messageRes: Int) {
        // Using the root view attaches the snackbar to the top of the view hierarchy rather than
        // to the compose view.
        SnackbarBuilder(requireView().rootView).setMessage(messageRes).show()
    }

    private fun handlePaymentResult(result: ActivityResult) {
        // A parseable PSP result goes to onPspWeb3DSResult; when parseResult returns null, only
        // the raw result code, such as a cancel, is passed on.
        Payment3DSActivity.parseResult(result)?.let(viewModel::onPspWeb3DSResult)
            ?: viewModel.onPayment3DSResultCode(result.resultCode)
    }

    companion object {

        /**
         * The product and analytics data are stored in the arguments bundle under "product" and
         * "data", so they survive fragment recreation.
         */
        fun newInstance(product: QuickAddProductItem, data: QuickAddAnalyticsData): QuickAddBottomSheetFragment =
            QuickAddBottomSheetFragment().apply {
                arguments = bundleOf(
                    "product" to product,
                    "data" to data,
                )
            }
    }
}
