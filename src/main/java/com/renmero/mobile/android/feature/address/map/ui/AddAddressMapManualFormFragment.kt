/*
 * Shows a Compose screen whose content comes from the view model's state: a loading screen, an
 * error screen with a retry button, or an editable address form that can be submitted. A message
 * in the state's dialog field is drawn as an alert dialog on top of whichever of these is showing.
 * One-shot events from the view model move the user to the candidate list when candidate addresses
 * are found. While the fragment is started it passes the host activity's button clicks to the view
 * model. On resume it sets the host's toolbar title, and both of these happen only when the host
 * is AddAddressMapActivity.
 */
package com.renmero.mobile.android.feature.address.map.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.core.ui.SubmittableForm
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class AddAddressMapManualFormFragment : Hilt_AddAddressMapManualFormFragment() {

    private val viewModel: AddAddressMapManualFormViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        ComposeView(requireContext()).apply {

            setContent {
                val state = viewModel.state
                val error = state.error

                // Loading wins over error, so the error screen shows only when loading is false,
                // and the form shows only when neither case applies.
                if (state.loading) {
                    AnnouncingLoadingScreen()
                } else if (error != null) {
                    ErrorScreenWithButton(
                        modifier = Modifier.testTag("error_screen"),
                        content = error,
                    ) {
                        viewModel.onRetry()
                    }
                } else {
                    SubmittableForm(
                        modifier = Modifier.testTag("address_map_form"),
                        fieldsStates = state.form,
                        submitButtonText = stringResource(R.string.z1),
                        onValueChange = viewModel::onFieldChanged,
                        onSubmit = viewModel::onSubmit,
                    )
                }

                // This sits outside the branch above, so the dialog can cover the loading screen,
                // the error screen or the form. Both a dismiss request and the OK button call
                // onDismissDialog, and the dialog stays up while showOnDialog is non-null.
                state.showOnDialog?.let { dialogModel ->
                    AlertDialog(
                        onDismissRequest = viewModel::onDismissDialog,
                        confirmButton = {
                            OutlinedButton(viewModel::onDismissDialog) {
                                Text(text = stringResource(id = android.R.string.ok))
                            }
                        },
                        text = {
                            Text(
                                text = dialogModel,
                                color = colorResource(id = R.color.e),
                            )
                        },
                    )
                }
            }

            // The observer is tied to viewLifecycleOwner, so it stops with the fragment's view
            // rather than with the fragment itself.
            viewModel.events.observe(
                viewLifecycleOwner,
                EventObserver { event ->

                    when (event) {
                        is AddressMapManualFormEvent.CandidateAddressListFound -> {
                            // The candidates are turned into an array because the generated
                            // directions take Array<GeocodedAddress>.
                            findNavController().navigate(
                                AddAddressMapManualFormFragmentDirections.actionToCandidateList(event.candidates.toTypedArray())
                            )
                        }
                    }
                }
            )
        }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? AddAddressMapActivity)?.setToolbarTitle(getString(R.string.A1))
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as? AddAddressMapActivity)?.setButtonClickListener {
            viewModel.onActionButton(it)
        }
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as? AddAddressMapActivity)?.setButtonClickListener(null)
    }
}
