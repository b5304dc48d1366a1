/*
 * Shows a basket modal in a bottom sheet drawn with Compose. newInstance stores the modal and the
 * checkbox flag in the arguments, and onCreateView reads them back each time the view is created,
 * so both survive recreation. The checkbox flag decides whether the dialog can be cancelled and
 * whether the content shows the acknowledgement part. Confirm and close both simply dismiss the
 * sheet.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.feature.checkout.summary.ui.view.ReservationDialogContent
import com.renmero.mobile.core.basket.domain.model.Basket

/**
 * The payment deposit (buffer reservation) of the order: with [showCheckBox] the customer has to
 * acknowledge it before going on (the sheet can't be dismissed otherwise); without, it is an
 * explanation that a close button dismisses.
 */
class ReservationBottomSheetDialogFragment : TabletSupportedBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments are set only by newInstance, so a fragment created any other way fails here
        // with the given message.
        val arguments = requireNotNull(arguments) { "modal cannot be null!" }
        // From API 33 the typed getParcelable is used. Older versions use the untyped call with a
        // safe cast, so a value of any other type also fails the null check.
        val modal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireNotNull(arguments.getParcelable("modal", Basket.Modal::class.java)) { "modal cannot be null!" }
        } else {
            @Suppress("DEPRECATION")
            requireNotNull(arguments.getParcelable<Parcelable>("modal") as? Basket.Modal) { "modal cannot be null!" }
        }
        // Defaults to false when absent, which gives the dismissible variant.
        val showCheckBox = arguments.getBoolean("showCheckBox")
        // A non-cancelable dialog ignores back presses and taps outside it, so with the checkbox
        // shown the customer can only leave through onConfirm.
        isCancelable = !showCheckBox
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // lives exactly as long as the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The tick is held in remember, so it resets to unticked whenever the view is
                // recreated, for example after rotation.
                var checked by remember { mutableStateOf(false) }
                SaltTheme {
                    ReservationDialogContent(
                        title = modal.title,
                        message = modal.content,
                        dismissible = !showCheckBox,
                        checkboxState = checked,
                        onCheckboxStateChanged = { checked = it },
                        onConfirm = ::dismiss,
                        onDismiss = ::dismiss,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Both values go into the arguments bundle so the framework can recreate the fragment with
         * them.
         */
        fun newInstance(modal: Basket.Modal, showCheckBox: Boolean) = ReservationBottomSheetDialogFragment().apply {
            arguments = bundleOf("modal" to modal, "showCheckBox" to showCheckBox)
        }
    }
}
