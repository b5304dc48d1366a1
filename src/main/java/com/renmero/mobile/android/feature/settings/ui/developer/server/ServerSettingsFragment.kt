/*
 * Developer preference screen for choosing which server environment the app talks to. Preferences
 * are loaded from an XML resource, and each State emitted by the ViewModel then rewrites every
 * preference and re-attaches its listener. Those listeners call back into the ViewModel, which
 * publishes a new State, closing the loop through updatePreferences. Applying a selection raises a
 * restart event, and the fragment turns it into an app-restart navigation. Preferences are found
 * by keys read from string resources, so those strings must match the keys in the XML.
 */
package com.renmero.mobile.android.feature.settings.ui.developer.server

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.ui.developer.server.test.ServerTestDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(PreferenceFragmentCompat::class)
class ServerSettingsFragment : Hilt_ServerSettingsFragment() {

    @Inject
    lateinit var navigator: OldShoppingNavigator

    private val viewModel by viewModels<ServerSettingsViewModel>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.a, rootKey)

        // LiveData delivers to these observers only while the fragment is at least started. Each
        // new State then re-runs updatePreferences.
        viewModel.state.observe(this) { observeState(it) }
        viewModel.restartEvent.observe(this) { onRestartEvent(it) }
    }

    private fun observeState(state: ServerSettingsViewModel.State) {
        updatePreferences(state)
    }

    private fun onRestartEvent(event: Event<Unit>) {
        // The fragment itself is passed as the navigation origin. Navigation happens only when the
        // event's content is non-null.
        event.peekContent()?.apply {
            navigator.navigate(OldNavigator.NavigationParams(OldNavigationRoute.AppRestart, this@ServerSettingsFragment))
        }
    }

    /**
     * The state used here is the one captured when updatePreferences last set this listener.
     * Because every new State re-sets the listener, the tested URL is the most recently published
     * selection.
     */
    private fun onTestClick(state: ServerSettingsViewModel.State, it: Preference?): Boolean {
        ServerTestDialogFragment.newInstance(state.selectedServer.url)
            .show(parentFragmentManager, "test")
        return true
    }

    private fun onApplyClick(it: Preference?): Boolean {
        viewModel.applySelectedServer()
        return true
    }

    private fun onServerSelected(preference: Preference?, newValue: Any?): Boolean {
        // Entry values are server names (see the entryValues assignment), so the cast holds and
        // selectServer can match by name. Returning true lets the preference accept the change.
        viewModel.selectServer(newValue as String)
        return true
    }

    private fun onServerUrlChanged(preference: Preference?, newValue: Any?): Boolean {
        viewModel.updateUrl(newValue as String)
        return true
    }

    private fun onResetUrlClick(it: Preference?): Boolean {
        viewModel.resetToDefault()
        return true
    }

    /**
     * Runs for every published State and reassigns values and listeners, so the screen mirrors the
     * ViewModel instead of keeping its own copy. Any preference not found in the loaded XML is
     * skipped by the safe calls.
     */
    private fun updatePreferences(state: ServerSettingsViewModel.State) {
        findPreference<ListPreference>(resolveString(R.string.w))?.apply {
            title = state.selectedServer.name
            summary = state.selectedServer.run {
                // A custom-URL server shows an empty summary here because its URL is shown and
                // edited in the separate text preference below.
                if (customUrl) "" else url
            }
            entries = state.serverList.map { it.name }
                .toTypedArray()
            // Display names double as entry values, so the value chosen in the list is the server
            // name itself.
            entryValues = state.serverList.map { it.name }
                .toTypedArray()
            value = state.selectedServer.name
            setOnPreferenceChangeListener { preference, any -> onServerSelected(preference, any) }
        }

        findPreference<EditTextPreference>(resolveString(R.string.y))?.apply {
            isVisible = state.selectedServer.customUrl
            summary = state.selectedServer.url
            text = state.selectedServer.url
            setOnPreferenceChangeListener { preference, any -> onServerUrlChanged(preference, any) }
        }

        findPreference<Preference>(resolveString(R.string.v))?.apply {
            // Editing the URL or picking another server sets this flag, which makes the reset
            // option appear.
            isVisible = state.differentFromDefault
            setOnPreferenceClickListener { preference -> onResetUrlClick(preference) }
        }

        findPreference<Preference>(resolveString(R.string.u))?.apply {
            isVisible = state.differentFromCurrent
            setOnPreferenceClickListener { preference -> onApplyClick(preference) }
        }

        findPreference<Preference>(resolveString(R.string.x))?.apply {
            setOnPreferenceClickListener { preference -> onTestClick(state, preference) }
        }
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    private fun resolveString(@StringRes stringRes: Int) = requireActivity().getString(stringRes)
}
