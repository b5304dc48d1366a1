/*
 * Shows the multiple-deliveries screen in a bottom sheet dialog fragment. newInstance stores the
 * Parcelable state in the arguments bundle. onCreateView reads that state back and hosts
 * MultipleDeliveriesScreen in a ComposeView, with the screen's dismiss wired to the fragment's.
 * Create the fragment only through newInstance, because onCreateView throws when the state is
 * missing.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.feature.basket.ui.split.model.MultipleDeliveriesUIState

class MultipleDeliveriesDialog : TabletSupportedBottomSheetDialogFragment() {
    companion object {
        /**
         * Bundle key shared by newInstance and onCreateView; both must use the same key.
         */
        private const val DATA = "data"

        fun newInstance(state: MultipleDeliveriesUIState): MultipleDeliveriesDialog =
            MultipleDeliveriesDialog().apply {
                arguments = bundleOf(DATA to state)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        // Ties disposal of the composition to the destruction of the view tree's lifecycle owner,
        // not to window detach.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        return arguments
            ?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the type-checked overload is used. Older versions cast with as?,
                    // so a wrong type becomes null and reaches the exception below.
                    bundle.getParcelable(DATA, MultipleDeliveriesUIState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>(DATA) as? MultipleDeliveriesUIState
                }
            }
            ?.let { args ->
                composeView.setContent {
                    // Keyed on the fragment, so recompositions keep passing the same dismiss
                    // reference.
                    val onClose = remember(this) { this::dismiss }
                    MultipleDeliveriesScreen(
                        state = args,
                        onDismiss = onClose,
                    )
                }
                composeView
            }
            ?: throw IllegalArgumentException("MultipleDeliveriesUIState cannot be null!")
    }
}
