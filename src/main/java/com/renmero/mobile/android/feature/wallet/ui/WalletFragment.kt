/*
 * Hosts the Compose wallet screen of saved payment methods, backed by a fragment-scoped
 * WalletViewModel. The view model sends one-shot events that open either a bottom sheet for adding
 * a payment method or a dialog confirming deletion of a saved one. Results from an activity-scoped
 * PaymentProviderResultViewModel prompt the wallet view model to handle a newly added method. Page
 * view ids from analytics reporting are passed to the view model as its session id.
 */
package com.renmero.mobile.android.feature.wallet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.wallet.R
import com.renmero.mobile.android.feature.wallet.ui.list.WalletPaymentMethodScreen
import com.renmero.mobile.android.feature.wallet.ui.payment.PaymentProviderBottomSheet
import com.renmero.mobile.android.feature.wallet.ui.payment.PaymentProviderResultViewModel
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint(Fragment::class)
class WalletFragment : Hilt_WalletFragment(), PageViewEventReporter {

    @Inject
    lateinit var errorStatePresentationMapper: ErrorStatePresentationMapper

    /**
     * Scoped to this fragment, unlike the activity-scoped result view model read in onViewCreated.
     */
    private val viewModel: WalletViewModel by viewModels()

    // A new flow is built on every read
    val pageViewEvent: MutableStateFlow<PageViewEvent>
        get() = MutableStateFlow(PageViewEvent(pageId = PageId.WALLET))

    override fun pageViewFlow() = pageViewEvent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than the
        // fragment's own, so Compose state is released when the view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            WalletPaymentMethodScreen(viewModel = viewModel, errorStatePresentationMapper = errorStatePresentationMapper)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner stops delivery once the view is destroyed and avoids stacking
        // observers when the view is recreated.
        viewModel.getEvents().observe(viewLifecycleOwner, EventObserver(::handleEvent))
        // Any result event triggers handleNewPaymentMethod; the event's value is not read here.
        activityViewModels<PaymentProviderResultViewModel>().value.getResultEvent().observe(
            viewLifecycleOwner,
        ) {
            viewModel.handleNewPaymentMethod()
        }
    }

    /**
     * The view model's analytics events carry this page view's id.
     */
    override fun onPageViewIdChanged(pageViewId: UUID) {
        viewModel.setSessionId(pageViewId)
    }

    private fun handleEvent(event: WalletEvent) =
        when (event) {
            is WalletEvent.ShowAddPaymentMethod -> showPaymentProviderSheet()
            is WalletEvent.ShowDeletePaymentMethodConfirmationDialog -> showDeleteConfirmation(event.paymentMethod)
        }

    /**
     * "PPBS" is the tag the sheet is added under in parentFragmentManager.
     */
    private fun showPaymentProviderSheet() = PaymentProviderBottomSheet.newInstance().show(parentFragmentManager, "PPBS")

    private fun showDeleteConfirmation(paymentMethod: PaymentMethod.Saved) {
        // Converted once and captured by both button callbacks.
        val paymentMethodId = paymentMethod.id.toString()
        // With cancelable false, the dialog closes only through a button: Delete removes the
        // method, while Cancel records the declined removal with false.
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.wallet_delete_payment_method_title)
            .setMessage("${paymentMethod.type.name} ${paymentMethod.lastDigits}")
            .setPositiveButton(R.string.wallet_delete) { _, _ -> viewModel.removePaymentMethod(paymentMethodId) }
            .setNegativeButton(R.string.wallet_cancel) { _, _ -> viewModel.trackRemovePaymentMethod(paymentMethodId, false) }
            .setCancelable(false)
            .show()
    }
}
