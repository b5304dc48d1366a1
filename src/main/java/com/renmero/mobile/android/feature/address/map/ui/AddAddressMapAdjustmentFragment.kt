package com.renmero.mobile.android.feature.address.map.ui

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.util.PermissionHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class AddAddressMapAdjustmentFragment : Hilt_AddAddressMapAdjustmentFragment() {
    /**
     * Scoped to the activity, so this state is shared with other destinations in the same activity
     * and outlives this fragment.
     */
    private val viewModel: AddAddressMapAdjustmentViewModel by activityViewModels()
    private val args: AddAddressMapAdjustmentFragmentArgs by navArgs()

    @Inject
    lateinit var permissionHandler: PermissionHandler

    /**
     * A deliverable address moves on to confirmation; either failure shows a snackbar and keeps
     * the user on the map.
     */
    private fun handleEvent(event: MapAdjustmentEvent) = when (event) {
        is MapAdjustmentEvent.AddressIsDeliverable -> findNavController().navigate(
            AddAddressMapAdjustmentFragmentDirections.toConfirmationAction(event.address)
        )
        is MapAdjustmentEvent.AddressIsNotDeliverable -> SnackbarBuilder(requireActivity())
            .setMessage(R.string.c)
            .show()
        is MapAdjustmentEvent.DeliverabilityRequestError -> SnackbarBuilder(requireActivity())
            .setMessage(R.string.X)
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        setContent {
            val state by viewModel.state.collectAsState()
            MapAdjustmentScreen(
                state = state,
                onLocationSelected = { viewModel.onLocationSelected(it) },
                onCameraMoveStarted = {
                    viewModel.onCameraMoveStarted()
                    false
                },
                onRecenterRequested = { viewModel.onRecenterRequested() }
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, so returning to this fragment resets the view model's address to
        // the navigation argument.
        viewModel.setAddress(args.address)
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? AddAddressMapActivity)?.setToolbarTitle(getString(R.string.f))
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as? AddAddressMapActivity)?.setActivityButtonListener { viewModel.onActivityButtonClicked(it) }
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as? AddAddressMapActivity)?.setActivityButtonListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while the view is at least STARTED, so navigation and snackbars never
            // run against a stopped view.
            viewModel.events
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::handleEvent)
        }

        // Only the already-granted case notifies the view model from this call.
        permissionHandler.requestPermission(
            activity = requireActivity(),
            permission = Manifest.permission.ACCESS_FINE_LOCATION,
            requestCode = 86843,
            onAlreadyGranted = { viewModel.onLocationPermissionGranted() }
        )
    }

    companion object
}
