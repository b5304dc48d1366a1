/*
 * Hosts the extended terms-and-conditions sheet as a Compose screen inside a bottom-sheet dialog
 * fragment, and turns view-model events into fragment actions. newInstance stores the terms in the
 * arguments, and the Hilt view model reads them back through its SavedStateHandle under the same
 * key. Once the view exists, events are collected while the view is resumed. A close event
 * dismisses the sheet, an accept event posts a fragment result and then dismisses, and a privacy
 * event opens the link through the injected launcher.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui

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
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.util.archcomponents.EventState
import com.renmero.mobile.android.core.util.urilauncher.UriLauncher
import com.renmero.mobile.android.feature.checkout.summary.ui.model.TacEvent
import com.renmero.mobile.android.lib.checkout.domain.model.ExtendedTermsAndConditions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class ExtendedTaCDialogFragment : Hilt_ExtendedTaCDialogFragment() {

    @Inject
    internal lateinit var uriLauncher: UriLauncher

    private val viewModel: ExtendedTaCViewModel by viewModels()

    companion object {
        // The key "termsAncConditions" must stay exactly as written, because ExtendedTaCViewModel
        // looks it up by this string and throws if it is absent.
        fun newInstance(termsAndConditions: ExtendedTermsAndConditions) = ExtendedTaCDialogFragment().apply {
            arguments = bundleOf("termsAncConditions" to termsAndConditions)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition survives the window detaching and is released along with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ExtendedTaCBottomSheetScreen(model = viewModel)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection restarts each time the view returns to RESUMED. Because events is a
        // StateFlow, each restart first receives the current EventState again.
        viewLifecycleOwner.lifecycleScope.launch {
            this@ExtendedTaCDialogFragment
                .viewLifecycleOwner
                .repeatOnLifecycle(Lifecycle.State.RESUMED) { viewModel.events.collect { onEvent(it) } }
        }
    }

    private fun onEvent(eventState: EventState<TacEvent>) {
        when (val event = eventState.get()) {
            is TacEvent.Close -> dismiss()
            is TacEvent.Accepted -> {
                // Any listener registered for this request key receives the bundle with the value
                // 1 before the sheet closes.
                setFragmentResult("ExtendedTaCDialogFragmentRequest", bundleOf("ExtendedTaCDialogFragmentResult" to 1))
                dismiss()
            }
            is TacEvent.ShowPrivacyPolicy -> uriLauncher.launchUrl(event.url)
            // The flow starts with EventState(null), and whenever get() returns null no action is
            // taken.
            null -> Unit
        }
    }
}
