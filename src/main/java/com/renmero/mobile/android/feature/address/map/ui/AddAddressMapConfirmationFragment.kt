/*
 * Shows a confirmation screen for a geocoded address from the map flow and passes user edits to a
 * view model. The address comes from navigation arguments: it seeds the view model on attach and
 * is shown by the Compose screen. The view model's state decides between a loading screen and the
 * form. Its events, and clicks on the host activity's button, are bridged to the host only while
 * the fragment is started.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.feature.address.R
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
internal class AddAddressMapConfirmationFragment : Hilt_AddAddressMapConfirmationFragment() {

    private val args by navArgs<AddAddressMapConfirmationFragmentArgs>()
    private val viewModel by viewModels<AddAddressMapConfirmationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        setContent {
            // While loading, only the announcing loading screen is shown; otherwise the form is
            // built from the address and the current checkboxMap.
            with(viewModel.state) {
                if (loading) AnnouncingLoadingScreen() else AddAddressConfirmationScreen(
                    address = args.geocodedAddress,
                    fields = checkboxMap,
                    submitBtnText = stringResource(R.string.address_map_header_confirmation),
                    onSubmit = { changes -> viewModel.onMapChanged(changes = changes) },
                    onValueChange = { which, data -> viewModel.onDataChanged(which = which, data = data) },
                    onEditBtnClick = {
                        findNavController().popBackStack(R.id.f_map_edit, false)
                    },
                )
            }
        }

        // flowWithLifecycle collects only while the view is at least started, and the view's
        // lifecycle scope ends collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventStream
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { event -> handleEvent(event = event) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so the view model has the address before any content
        // is composed.
        viewModel.onViewAttached(geocodedAddress = args.geocodedAddress)
    }

    override fun onResume() {
        super.onResume()
        when (val activity = requireActivity()) {
            is AddAddressMapActivity -> activity.setToolbarTitle(getString(R.string.address_map_header_confirmation))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and cleared in onStop, so the host's button reaches this view
        // model only while the fragment is started; other host activities get no listener.
        when (val activity = requireActivity()) {
            is AddAddressMapActivity -> activity.setButtonClickListener { viewModel.onButtonClick(button = it) }
        }
    }

    override fun onStop() {
        super.onStop()
        when (val activity = requireActivity()) {
            is AddAddressMapActivity -> activity.setButtonClickListener(null)
        }
    }

    private fun handleEvent(event: MapConfirmationEvent) {
        when (event) {
            is MapConfirmationEvent.AddressCreated -> {
                // Any host other than AddAddressMapActivity ignores the created-address event.
                when (val activity = requireActivity()) {
                    is AddAddressMapActivity -> activity.onAddressCreated(addressLine = event.addressLine)
                }
            }
        }
    }
}
