/*
 * Shows a bottom sheet listing payment providers, lets the user pick one, opens an activity to add
 * a payment method with it, and hands a success signal back to the hosting activity. The list view
 * model emits a Resource whose state decides which of the loading, info and content views are
 * visible, and a successful load fills the adapter. A provider click reports analytics, starts the
 * add-payment activity with this sheet's request code, and resets the list state. A saved method
 * in the matching result fires the activity-scoped result event and closes the sheet; other
 * results for that code close it too.
 */
package com.renmero.mobile.android.feature.wallet.ui.payment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.wallet.R
import com.renmero.mobile.android.feature.wallet.databinding.ActivityPaymentProviderListBinding
import com.renmero.mobile.android.lib.checkout.analytics.events.AddNewPaymentMethodEvent
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.lib.payment.model.PaymentProviderInfo
import com.renmero.mobile.android.lib.payment.model.PspWebManagedProvider
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class PaymentProviderBottomSheet : Hilt_PaymentProviderBottomSheet() {
    @Inject
    lateinit var analyticsManager: AnalyticsManager
    private lateinit var paymentProviderAdapter: PaymentProviderAdapter

    private val binding by viewBinding(ActivityPaymentProviderListBinding::bind)

    private val listViewModel: PaymentProviderListViewModel by viewModels()
    /**
     * Scoped to the hosting activity, so the result event set in onPaymentMethodSaved reaches
     * observers outside this sheet that share the same activity.
     */
    private val resultViewModel: PaymentProviderResultViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ActivityPaymentProviderListBinding.inflate(inflater).root

    override fun onStart() {
        super.onStart()
        // Observing with the view lifecycle owner stops updates once the sheet's view is
        // destroyed.
        observeViewModel()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the sheet, for example by back press or an outside tap, reports a provider
        // list page view before the dialog's normal cancel handling runs.
        listViewModel.reportProviderListPageView()
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before onStart, so the adapter field is set before handleResource can first
        // use it.
        setupRecyclerView()
    }

    private fun observeViewModel() {
        listViewModel.getResourceState().observe(viewLifecycleOwner) { resource -> handleResource(resource) }
    }

    private fun setupRecyclerView() {
        binding.content.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = object : LinearLayoutManager(context) {}
            isNestedScrollingEnabled = false

            // The click callback goes in as a function reference, and the adapter is also kept in
            // a field so handleResource can feed it data later.
            val adapter = PaymentProviderAdapter(::onProviderClicked).also { paymentProviderAdapter = it }
            this.adapter = adapter
        }
    }

    /**
     * Maps each Resource state to visibility: Loading and Idle show only the loading view, Success
     * shows the list, and Error closes the sheet through showErrorMessage.
     */
    private fun handleResource(resource: Resource<*>) = binding.run {
        when (resource) {
            is Resource.Loading -> {
                loadingView.isVisible = true
                content.root.isVisible = false
            }
            is Resource.Error<*> -> showErrorMessage(resource.error as String)
            is Resource.Success -> {
                paymentProviderAdapter.setData(resource.data as List<PaymentProviderInfo>)
                // The transition is begun before the visibility changes below, so those changes
                // are the ones animated.
                animateLayoutChange()
                loadingView.isVisible = false
                content.root.isVisible = true
            }
            is Resource.Idle -> {
                animateLayoutChange()
                infoView.isVisible = false
                content.root.isVisible = false
                loadingView.isVisible = true
            }
        }
    }

    private fun animateLayoutChange() {
        TransitionInflater
            .from(context)
            .inflateTransition(R.transition.layout_change)
            .let {
                // Transitions run on the Material design_bottom_sheet container, so the sheet's
                // own height change animates along with its content.
                TransitionManager.beginDelayedTransition(
                    dialog?.findViewById(com.google.android.material.R.id.design_bottom_sheet),
                    it
                )
            }
    }

    /**
     * Used for load errors with the resource's message, and for a success result without a method
     * with the generic error text; either way it reports analytics, shows a long toast and closes
     * the sheet.
     */
    private fun showErrorMessage(message: String = getString(R.string.error_generic)) {
        listViewModel.reportOtherPageView()
        listViewModel.reportAddNewPaymentMethod(AddNewPaymentMethodEvent.Action.Error)

        Toast.makeText(context, message, Toast.LENGTH_LONG).show()

        dismiss()
    }

    private fun onProviderClicked(paymentProviderInfo: PaymentProviderInfo) {
        listViewModel.reportAddNewPaymentMethod(AddNewPaymentMethodEvent.Action.Start)
        listViewModel.reportPaymentProviderSelected(paymentProviderInfo.name)

        launchPaymentActivity(paymentProviderInfo.provider)

        // resetState runs right after the launch call, while the add-payment activity is opening.
        listViewModel.resetState()
    }

    private fun launchPaymentActivity(provider: PspWebManagedProvider) {
        AddPaymentMethodActivity.start(this, PAYMENT_REQUEST_CODE, provider)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            isPaymentRequestCode(requestCode) && resultCode == Activity.RESULT_OK -> {
                // The saved method is read from the resultNewPaymentMethod extra; a missing intent
                // or extra yields null and takes the error path.
                data?.getParcelableExtra<PaymentMethod.Saved>("resultNewPaymentMethod").also { newPaymentMethod ->
                    if (newPaymentMethod != null) {
                        onPaymentMethodSaved(newPaymentMethod)
                    } else {
                        Timber.e("Payment widget success but returned null payment method.")
                        showErrorMessage()
                    }
                }
            }
            // The same request code with a cancelled or other result closes the sheet without
            // reporting; results for other request codes fall through untouched.
            isPaymentRequestCode(requestCode) -> dismiss() // any other result code
        }
    }

    private fun onPaymentMethodSaved(newPaymentMethod: PaymentMethod.Saved) {
        listViewModel.reportAddNewPaymentMethod(AddNewPaymentMethodEvent.Action.Complete)

        // Setting Unit on the shared event tells the activity-level observer that a method was
        // added.
        resultViewModel.getResultEvent().value = Unit

        dismiss()
    }

    companion object {
        /**
         * Example: requestCode 35 with RESULT_OK takes the save path, while 35 with
         * RESULT_CANCELED only dismisses the sheet.
         */
        private const val PAYMENT_REQUEST_CODE = 35

        fun newInstance() = PaymentProviderBottomSheet()

        fun isPaymentRequestCode(requestCode: Int) = requestCode == PAYMENT_REQUEST_CODE

        // The checkout summary asks by this name whether a result is this sheet's (another version of isPaymentRequestCode).
        fun handleResult(requestCode: Int): Boolean = isPaymentRequestCode(requestCode)
    }
}
