/*
 * Lets the user pick a server environment from a list and confirm the choice before the app
 * restarts. The view model's state fills the list, and a selection event opens a confirmation
 * dialog that cannot be cancelled. Confirming leads to a restart event, which navigates to the app
 * restart route. Cancelling, or leaving the view while the dialog shows, resets the selection to
 * the current environment.
 */
package com.renmero.mobile.android.feature.settings.ui.switchenvironment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.databinding.FragmentSwitchEnvironmentBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
internal class SwitchEnvironmentFragment : Hilt_SwitchEnvironmentFragment(R.layout.f) {

    private val viewModel: SwitchEnvironmentViewModel by viewModels()
    private val binding by viewBinding(FragmentSwitchEnvironmentBinding::bind)

    @Inject lateinit var navigator: OldShoppingNavigator
    private var dialog: AlertDialog? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is left null if the fragment has no context at this point.
        binding.recyclerView.layoutManager = context?.let { LinearLayoutManager(it) }
        viewModel.stateData.observe(viewLifecycleOwner) { state ->
            updateEnvironmentList(state)
        }
        viewModel.restartData.observe(viewLifecycleOwner) { event ->
            event.content?.let {
                navigator.navigate(OldNavigator.NavigationParams(OldNavigationRoute.AppRestart, this))
            }
        }
        viewModel.switchedData.observe(viewLifecycleOwner) { event ->
            event.content?.let {
                showConfirmDialog(it)
            }
        }
    }

    override fun onDestroyView() {
        // A confirmation still on screen is dropped together with its pending selection.
        dialog?.let {
            if (it.isShowing) viewModel.resetEnvironment()
            it.dismiss()
        }
        dialog = null
        super.onDestroyView()
    }

    private fun showConfirmDialog(environmentName: String) {
        // Any earlier dialog is dismissed first, so only one confirmation is held in the field and
        // shown at a time.
        dialog?.dismiss()
        // The dialog cannot be cancelled, so the user must press a button, and each button ends
        // the pending selection by applying it or by restoring the current environment.
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.E0)
            .setMessage(getString(R.string.B0, environmentName))
            .setCancelable(false)
            .setPositiveButton(R.string.D0) { _, _ ->
                viewModel.confirmSwitch()
            }
            .setNegativeButton(R.string.C0) { _, _ ->
                viewModel.resetEnvironment()
            }
            .create()
        dialog?.show()
    }

    private fun updateEnvironmentList(state: SwitchEnvironmentViewModel.State) {
        // A new adapter is built on every state update instead of the old one being updated, so
        // the whole list rebinds with the new selection flags.
        binding.recyclerView.adapter = EnvironmentAdapter(state.environmentList) { environment ->
            viewModel.selectEnvironment(environment)
        }
    }
}
