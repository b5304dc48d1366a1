/*
 * Shows the checkout summary's billing address form in a bottom sheet drawn with Compose.
 * newInstance puts the address in the arguments, where the view model reads it. onViewCreated
 * collects the view model's events while the view is resumed. A close event dismisses the sheet. A
 * confirm event first hands the address back as a fragment result and then dismisses.
 */
package com.renmero.mobile.android.feature.address.billing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renmero.mobile.android.core.common.domain.model.checkout.BillingAddress
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.util.archcomponents.EventState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The checkout summary's billing address form; a confirmed address is the fragment result
 * "BillingAddressBottomSheetDialogFragmentRequest" under "BillingAddressBottomSheetDialogFragmentResult".
 */
@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class BillingAddressBottomSheetDialogFragment : Hilt_BillingAddressBottomSheetDialogFragment() {

    @Inject
    lateinit var notificationPopup: NotificationPopup

    private val viewModel: BillingAddressViewModel by viewModels()

    companion object {
        fun newInstance(billingAddress: BillingAddress) = BillingAddressBottomSheetDialogFragment().apply {
            // The key must match the one BillingAddressViewModel reads from its SavedStateHandle.
            // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold.
            arguments = bundleOf(BillingAddressViewModel.BILLING_ADDRESS to billingAddress)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Disposing with the view's lifecycle, not the fragment's, frees the composition when
            // the view is torn down and the fragment is kept.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { BillingAddressBottomSheetScreen(viewModel) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below RESUMED and starts again on resume. A StateFlow hands its
            // current value to each new collector, so the last EventState arrives again after
            // every resume, and onEvent acts only on what get returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { viewModel.events.collect { onEvent(it) } }
        }
    }

    private fun onEvent(eventState: EventState<BillingAddressViewModel.Event>) {
        // A null from get falls to the last branch and does nothing.
        when (val event = eventState.get()) {
            is BillingAddressViewModel.Event.Close -> dismiss()
            is BillingAddressViewModel.Event.Confirm -> {
                // The result is set before dismiss so a listener registered for this request key
                // receives it.
                setFragmentResult(
                    "BillingAddressBottomSheetDialogFragmentRequest",
                    bundleOf("BillingAddressBottomSheetDialogFragmentResult" to event.billingAddress),
                )
                dismiss()
            }
            null -> Unit
        }
    }
}
