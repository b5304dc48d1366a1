/*
 * Shows a bottom sheet whose title and body come from a Basket.Modal handed over in the fragment
 * arguments. newInstance stores the modal under the "modal" key, and onCreateView reads it back
 * with the getParcelable overload that suits the running API level. It then renders
 * TotalMayChangeDialogContent inside SaltTheme in a ComposeView, with the content's dismiss
 * callback closing the sheet.
 */
package com.renmero.mobile.android.feature.checkout.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.feature.checkout.summary.ui.view.TotalMayChangeDialogContent
import com.renmero.mobile.core.basket.domain.model.Basket

class TotalMayChangeBottomSheetDialogFragment : TabletSupportedBottomSheetDialogFragment() {
    companion object {
        fun newInstance(
            totalMayChange: Basket.Modal,
        ) = TotalMayChangeBottomSheetDialogFragment().apply {
            // The key "modal" must match the key read in onCreateView; keeping the modal in
            // arguments lets the framework restore it when the fragment is recreated.
            arguments = bundleOf("modal" to totalMayChange)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // Disposes the composition when the fragment's view lifecycle is destroyed, rather than
        // when the view is detached from the window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        val arguments = requireNotNull(arguments) { "totalMayChange cannot be null!" }
        val totalMayChange =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireNotNull(arguments.getParcelable("modal", Basket.Modal::class.java)) { "totalMayChange cannot be null!" }
            } else {
                requireNotNull(arguments.getParcelable<Parcelable>("modal") as? Basket.Modal) { "totalMayChange cannot be null!" }
            }

        composeView.setContent {
            SaltTheme {
                TotalMayChangeDialogContent(
                    title = totalMayChange.title,
                    content = totalMayChange.content,
                    onDismiss = ::dismiss,
                )
            }
        }

        return composeView
    }
}
