/*
 * Bottom sheet that hosts the Compose screen for unavailable products and reports the user's
 * choice back to the caller as a fragment result. Composition reads the view model's state, passes
 * its content to the screen and routes any pending event to handleEvent. handleEvent maps the
 * event to an integer code, acknowledges the event, publishes the code under a fixed request key
 * and closes the sheet. Notifications come from a separate flow that is tied to the view
 * lifecycle.
 */
package com.renmero.mobile.android.feature.unavailableproducts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels

import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.showNotificationPopup
import com.renmero.mobile.android.core.util.archcomponents.collectWithLifecycle
import com.renmero.mobile.android.feature.unavailableproducts.model.UnavailableProductsEvent

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

import fr.monoprix.ocommerce.R

import javax.inject.Inject

import org.joda.money.Money

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class UnavailableProductsBottomSheetDialogFragment : Hilt_UnavailableProductsBottomSheetDialogFragment() {

    private val viewModel: UnavailableProductsViewModel by viewModels()

    @Inject
    lateinit var notificationPopup: NotificationPopup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down when the view is destroyed rather than when the view detaches from a window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsState()
                // The event is handled inside the composition, so it is seen again whenever the
                // state is re-read until the view model clears it.
                state.event?.let { handleEvent(it) }
                UnavailableProductsBottomSheetScreen(
                    model = viewModel,
                    viewState = state.content,
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectNotifications()
    }

    private fun collectNotifications() {
        // Collection follows viewLifecycleOwner, so it stops when the view is destroyed, while the
        // popup itself is bound to the fragment's lifecycle.
        viewModel.notifications.collectWithLifecycle(viewLifecycleOwner) {
            showNotificationPopup(notificationPopup, it, lifecycle)
        }
    }

    private fun handleEvent(event: UnavailableProductsEvent) {
        // These are set only for BelowThreshold; for every other code they go into the bundle as
        // null.
        var minimumCheckoutThreshold: TaxationMoney? = null
        var remainingAmountToThreshold: Money? = null
        // Maps each event to a result code: Close 0, ChangeSlot 1, UnknownError 2, BelowThreshold
        // 3, Success 4. BackToTrolley and SplitRequired both map to 5. Error yields null.
        val result: Int? = when (event) {
            UnavailableProductsEvent.Close -> 0
            UnavailableProductsEvent.BackToTrolley -> 5
            UnavailableProductsEvent.ChangeSlot -> 1
            UnavailableProductsEvent.UnknownError -> 2
            is UnavailableProductsEvent.RemoveProduct -> when (event) {
                is UnavailableProductsEvent.RemoveProduct.BelowThreshold -> {
                    minimumCheckoutThreshold = event.minimumCheckoutThreshold
                    remainingAmountToThreshold = event.remainingAmountToThreshold
                    3
                }
                UnavailableProductsEvent.RemoveProduct.Success -> 4
                UnavailableProductsEvent.RemoveProduct.SplitRequired -> 5
                // Shows an error notification instead of producing a result, so the sheet stays
                // open and no fragment result is sent.
                UnavailableProductsEvent.RemoveProduct.Error -> {
                    viewModel.showNotification(NotificationData.Status.ERROR, resources.getString(R.string.error_general))
                    null
                }
            }
        }
        // Runs for every event, including Error, before any result is published.
        viewModel.onEventHandled()
        // For example, BelowThreshold sends code 3 together with both money values and then
        // dismisses the sheet, while Error skips this block entirely.
        if (result != null) {
            setFragmentResult(
                requestKey = "UnavailableProductsBottomSheetDialogFragmentRequest",
                result = bundleOf(
                    "UnavailableProductsBottomSheetDialogResult" to result,
                    "minimumCheckoutThreshold" to minimumCheckoutThreshold,
                    "remainingAmountToThreshold" to remainingAmountToThreshold,
                ),
            )
            dismiss()
        }
    }

    companion object {
        private const val CART_RESTRICTION = "cartRestriction"

        /**
         * Stores the cartRestriction flag in the fragment arguments under the CART_RESTRICTION
         * key.
         */
        public fun newInstance(cartRestriction: Boolean): UnavailableProductsBottomSheetDialogFragment {
            return UnavailableProductsBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    CART_RESTRICTION to cartRestriction,
                )
            }
        }
    }
}
