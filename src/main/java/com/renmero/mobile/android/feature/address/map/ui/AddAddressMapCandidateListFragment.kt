/*
 * Shows a list of geocoded address candidates taken from the navigation arguments, lets the user
 * pick one, and then either opens a partial-address screen or asks for a deliverability check. The
 * candidates go to the view model on attach. The Compose UI collects the view model's state and
 * shows either a loading screen or the list with the current selection. Events from the view model
 * are collected while the view is started and become navigation or snackbars. The host activity's
 * toolbar title and bottom button listener are set while the fragment is visible, and the listener
 * is cleared again on stop.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.map.domain.model.GeocodedAddress
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt needs both the annotation with its explicit base class and the Hilt_ superclass, which
 * performs the injection that viewModels() relies on here.
 */
@AndroidEntryPoint(Fragment::class)
class AddAddressMapCandidateListFragment : Hilt_AddAddressMapCandidateListFragment() {

    /**
     * The view model is scoped to this fragment, so it outlives configuration changes while args
     * are re-read from the arguments bundle.
     */
    private val viewModel: AddAddressMapCandidateListViewModel by viewModels()
    private val args: AddAddressMapCandidateListFragmentArgs by navArgs()

    @Composable
    private fun renderCandidateList(
        candidates: List<GeocodedAddress>,
        address: GeocodedAddress?,
        onAddressSelect: (GeocodedAddress) -> Unit
    ) {
        // The header, the candidate rows and the continue button share one LazyColumn, so they all
        // scroll together.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.candidate_list_background))
                .padding(horizontal = SaltTheme.spacing.itemPadding)
        ) {
            item {
                // The warning appears only when the selected candidate is a partial match. With no
                // selection or an exact match, a spacer keeps the same top gap instead.
                if (address != null && address.isPartialMatch) {
                    val warningMessage = stringResource(id = R.string.address_partial_match_warning)
                    AlertBanner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = SaltTheme.spacing.bannerSpacing),
                        text = warningMessage,
                        status = AlertBannerStatus.Alert,
                    )
                } else {
                    Spacer(modifier = Modifier.height(SaltTheme.spacing.headerSpacing))
                }
            }
            items(candidates.size) { index ->
                val candidate = candidates[index]
                // Selection is decided with ==, so a row is marked selected when its candidate
                // equals the selected address under GeocodedAddress's equals. This is not limited
                // to the same instance.
                renderCandidateItem(address = candidate, isSelected = address == candidate, onSelect = onAddressSelect)
            }
            item {
                SaltButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    text = stringResource(id = R.string.address_candidate_continue),
                    type = SaltButtonType.Primary,
                    onClick = {
                        address?.also {
                            // Tapping continue with nothing selected does nothing. A partial match
                            // skips the deliverability check and navigates directly. Any other
                            // match asks the view model, whose answer comes back later through
                            // handleEvent.
                            if (it.isPartialMatch) {
                                findNavController().navigate(AddAddressMapCandidateListFragmentDirections.actionToPartialAddress(it))
                            } else {
                                viewModel.checkDeliverability(it)
                            }
                        }
                    }
                )
            }
        }
    }

    private fun handleEvent(event: CandidateListEvent) {
        // Only the deliverable case leaves this screen, carrying the address from the event. Both
        // failure cases show a snackbar and keep the list and selection as they are.
        when (event) {
            is CandidateListEvent.AddressIsDeliverable -> {
                findNavController().navigate(AddAddressMapCandidateListFragmentDirections.actionToDeliverableAddress(event.address))
            }

            is CandidateListEvent.DeliverabilityRequestError -> {
                SnackbarBuilder(requireActivity()).setMessage(R.string.address_deliverability_error).show()
            }

            is CandidateListEvent.AddressIsNotDeliverable -> {
                SnackbarBuilder(requireActivity()).setMessage(R.string.address_not_deliverable).show()
            }
        }
    }

    @Composable
    private fun renderCandidateItem(address: GeocodedAddress, isSelected: Boolean, onSelect: (GeocodedAddress) -> Unit) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SaltTheme.spacing.itemSpacing),
        ) {
            // The whole row and the radio button both call onSelect, so tapping anywhere on a
            // candidate selects it.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .background(Color.White)
                    .clickable { onSelect(address) }
            ) {
                RadioButton(
                    selected = isSelected,
                    onClick = { onSelect(address) },
                    modifier = Modifier
                        .minimumInteractiveComponentSize()
                        .padding(
                            start = SaltTheme.spacing.itemPadding,
                            top = SaltTheme.spacing.itemPadding
                        )
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(start = SaltTheme.spacing.itemSpacing)
                ) {
                    // The title depends only on the candidate's own partial-match flag, not on
                    // whether it is selected.
                    val titleTextResId = if (address.isPartialMatch) {
                        R.string.address_partial_match_title
                    } else {
                        R.string.address_exact_match_title
                    }
                    Text(
                        text = stringResource(id = titleTextResId),
                        style = SaltTheme.typography.titleStyle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = SaltTheme.spacing.itemPadding,
                            ),
                    )
                    Text(
                        text = address.formattedAddress,
                        style = SaltTheme.typography.bodyStyle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                bottom = SaltTheme.spacing.itemPadding,
                            )
                    )
                }
            }
        }
    }

    @Composable
    private fun renderContent(
        isLoading: Boolean,
        candidates: List<GeocodedAddress>,
        selectedCandidate: GeocodedAddress?,
        onCandidateSelected: (GeocodedAddress) -> Unit
    ) {
        SaltTheme {
            // While loading, the loading screen replaces the whole list, including the continue
            // button, so no second check can be started from it.
            if (isLoading) {
                AnnouncingLoadingScreen()
            } else {
                renderCandidateList(
                    candidates = candidates,
                    address = selectedCandidate,
                    onAddressSelect = onCandidateSelected
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs on every attach, before the view exists, so the view model gets the argument
        // candidates again each time the fragment is attached.
        viewModel.setCandidates(args.candidates)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                val stateValue by viewModel.state
                    .collectAsState()

                // Both branches render the candidate list from args rather than from state. Only
                // the selection comes from Content, and Loading passes null because the list is
                // hidden anyway.
                when (val state = stateValue) {
                    is CandidateListState.Content -> {
                        renderContent(
                            isLoading = false,
                            candidates = args.candidates.toList(),
                            selectedCandidate = state.selectedAddress,
                            onCandidateSelected = viewModel::selectCandidate
                        )
                    }

                    is CandidateListState.Loading -> {
                        renderContent(
                            isLoading = true,
                            candidates = args.candidates.toList(),
                            selectedCandidate = null,
                            onCandidateSelected = viewModel::selectCandidate
                        )
                    }
                }
            }

            // flowWithLifecycle collects only while the view lifecycle is at least STARTED, so
            // events are handled only while the view is started and collection restarts on each
            // start. The view-scoped coroutine is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel
                    .events
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect(::handleEvent)
            }
        }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? AddAddressMapActivity)?.setToolbarTitle(getString(R.string.address_candidate_list_title))
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as? AddAddressMapActivity)?.setButtonClickListener(viewModel::onActivityButtonClick)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as? AddAddressMapActivity)?.setButtonClickListener(null)
    }
}
