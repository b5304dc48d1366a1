/*
 * Shows a Compose bottom sheet inside a dialog fragment and, when the user confirms, hands the
 * ShippingGroupData it was created with back to the parent fragment manager as a fragment result.
 * newInstance stores the optional data in the arguments bundle under ShippingGroupDataArg.
 * sendResult reads it back under that same key and posts it under the request key
 * InvalidShippingGroupRequest, then dismisses the sheet. Closing the sheet instead only dismisses
 * it, so no result is posted. To receive the data, a listener must be registered on the parent
 * fragment manager with that request key.
 */
package com.renmero.mobile.android.lib.checkout.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.core.basket.domain.model.ShippingGroupData

internal class InvalidSlotBottomSheetDialog : TabletSupportedBottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree lifecycle, so the composition is torn
        // down when the fragment's view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SaltTheme {
                invalidSlotBottomSheet(
                    onConfirm = { sendResult() },
                    onClose = { dismiss() },
                )
            }
        }
    }

    private fun sendResult() {
        // The result bundle reuses the argument key, so listeners read ShippingGroupDataArg. The
        // value is null when the arguments are missing or no data was passed.
        parentFragmentManager.setFragmentResult(
            "InvalidShippingGroupRequest",
            bundleOf().apply {
                putParcelable(
                    "ShippingGroupDataArg",
                    arguments?.let { args ->
                        // The typed getParcelable overload is only available from API 33
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            args.getParcelable("ShippingGroupDataArg", ShippingGroupData::class.java)
                        } else {
                            // The untyped getter plus an as? cast means a stored value of another
                            // type becomes null instead of throwing.
                            @Suppress("DEPRECATION")
                            args.getParcelable<Parcelable>("ShippingGroupDataArg") as? ShippingGroupData
                        }
                    },
                )
            },
        )
        // Dismissal comes after the result is set, so one confirm both posts the data and closes
        // the sheet.
        dismiss()
    }

    companion object {
        /**
         * The default of null still writes the key, and sendResult then posts a null parcelable.
         */
        fun newInstance(shippingGroupData: ShippingGroupData? = null): DialogFragment = InvalidSlotBottomSheetDialog().apply {
            arguments = bundleOf("ShippingGroupDataArg" to shippingGroupData)
        }
    }
}
