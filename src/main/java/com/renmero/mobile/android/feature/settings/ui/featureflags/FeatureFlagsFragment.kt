/*
 * Shows each feature flag as a switch inside one preference category, followed by a reset entry,
 * using the FeatureFlagsViewModel shared with the host activity. View states of the found or reset
 * kind rebuild the category's contents, and clicks on switches or on the reset entry go back to
 * the view model. A separate restart event opens a confirmation dialog whose positive button
 * navigates to the app-restart route. The category is created lazily and attached to a new
 * preference screen in onCreatePreferences.
 */
package com.renmero.mobile.android.feature.settings.ui.featureflags

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.fragment.app.activityViewModels
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.core.featureflags.domain.FeatureModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.domain.model.FeatureFlagsRestartReason
import com.renmero.mobile.android.feature.settings.ui.featureflags.FeatureFlagsViewModel.ViewState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview

@FlowPreview
@AndroidEntryPoint(PreferenceFragmentCompat::class)
class FeatureFlagsFragment : Hilt_FeatureFlagsFragment() {

    @Inject
    internal lateinit var navigator: OldShoppingNavigator

    /**
     * Bound to the activity's scope, so queries typed in the activity's search view reach the same
     * view model that feeds this list.
     */
    private val viewModel by activityViewModels<FeatureFlagsViewModel>()
    /**
     * Built once on first access and reused; setFeatures only replaces its children.
     */
    private val category by lazy { createCategory() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers are tied to the view lifecycle, so they stop when the fragment's view is
        // destroyed.
        viewModel.viewState().observe(viewLifecycleOwner, ::handleState)
        viewModel.restartEvent().observe(viewLifecycleOwner, ::handleRestartEvent)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
            addPreference(category)
        }
    }

    private fun handleState(state: ViewState) {
        // Found and reset states both carry a feature list and are rendered the same way; any
        // other state leaves the current list as it is.
        if (state is ViewState.FeaturesFound) {
            setFeatures(state.features())
        } else if (state is ViewState.FeaturesReset) {
            setFeatures(state.features())
        }
    }

    private fun handleRestartEvent(event: Event<FeatureFlagsRestartReason>?) {
        // A null event, or one whose content comes back null, shows no dialog.
        event?.getContentIfNotHandled()?.let { showRestartDialog(it) }
    }

    private fun createCategory(): PreferenceCategory = PreferenceCategory(requireContext()).apply {
        title = SpannableStringBuilder()
            .append(context.getString(R.string.B)).append("\n")
            .inSpans(ForegroundColorSpan(ContextCompat.getColor(context, R.color.c))) {
                append(context.getString(R.string.C))
            }
    }

    private fun setFeatures(features: Collection<FeatureModel>) {
        // Clearing first keeps repeated states from stacking duplicate entries; the reset entry is
        // appended last, so an empty collection still leaves the reset item alone.
        category.removeAll()

        (features.map(::createFeaturePreference) + createResetPreference())
            .forEach(category::addPreference)
    }

    private fun showRestartDialog(reason: FeatureFlagsRestartReason) {
        val context = requireActivity()
        // The when covers both restart reasons; for a toggle, the message includes the affected
        // feature's name.
        val message = when (reason) {
            is FeatureFlagsRestartReason.FeatureFlagsReset ->
                context.getString(R.string.O)
            is FeatureFlagsRestartReason.FeatureFlagToggled ->
                context.getString(R.string.N, reason.feature().name())
        }
        // The dialog is built on the host activity as its context.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.P) { _, _ -> restart() }
            .setNegativeButton(R.string.g, null)
            .show()
    }

    private fun restart() {
        navigator.navigate(OldNavigator.NavigationParams(OldNavigationRoute.AppRestart, this))
    }

    private fun createFeaturePreference(featureModel: FeatureModel): SwitchPreference =
        SwitchPreference(requireContext()).apply {
            title = featureModel.feature().title()
            // Non-toggleable features still appear but are disabled, with a different name colour
            // and an extra suffix after the name.
            val isFeatureDisabled = !featureModel.feature().isToggleable()
            val textColor = if (isFeatureDisabled) R.color.c else R.color.b
            summary = SpannableStringBuilder()
                .inSpans(ForegroundColorSpan(ContextCompat.getColor(context, textColor))) {
                    append(featureModel.feature().name())
                    if (isFeatureDisabled) append(context.getString(R.string.D))
                }
                .append("\n")
                .inSpans(ForegroundColorSpan(ContextCompat.getColor(context, R.color.a))) {
                    // A null description becomes empty; trim then removes the trailing newline, so
                    // the summary holds just the name line.
                    append(featureModel.feature().description() ?: "")
                }
                .trim()
            isChecked = featureModel.isEnabled()
            isEnabled = featureModel.feature().isToggleable()
            // The click passes the model this switch was built from to the view model; returning
            // true marks the click handled.
            setOnPreferenceClickListener { viewModel.toggleFeature(featureModel); true }
        }

    private fun createResetPreference(): Preference =
        Preference(requireContext()).apply {
            title = context.getString(R.string.q)
            // Reset is delegated to the view model; the list is rebuilt when its reset state
            // arrives.
            setOnPreferenceClickListener { viewModel.resetFeatures(); true }
        }
}
