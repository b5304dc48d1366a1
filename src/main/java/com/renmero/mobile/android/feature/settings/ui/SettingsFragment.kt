/*
 * Shows the settings home as an Epoxy list and turns the view model's navigation targets into
 * screens, activities and links. onViewCreated wires the list and then observes three streams: the
 * rows, the navigation events and the logout outcome. After that it asks the view model to load
 * the rows and refresh the top tabs. The same pair runs again after a successful logout and
 * whenever the login flow returns. A tapped top tab is resolved by looking its id up in the rows
 * the view model currently holds. Results from the store picker and the login flow arrive through
 * onActivityResult under the request codes below.
 */
package com.renmero.mobile.android.feature.settings.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.core.util.urilauncher.UriLauncher
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.ui.SettingsState.ListItem
import com.renmero.mobile.android.feature.settings.ui.SettingsState.NavTarget
import com.renmero.mobile.android.feature.settings.ui.featureflags.FeatureFlagsActivity
import com.renmero.mobile.android.feature.settings.ui.list.SettingsListItemId
import com.renmero.mobile.android.feature.settings.ui.view.SettingsListVersionModel_
import com.renmero.mobile.android.feature.staticcontent.ui.list.CustomerInformationListActivity
import com.renmero.mobile.android.feature.storeselector.ui.StoreSelectorActivity
import com.renmero.mobile.android.lib.loyalty.domain.usecase.GetLoyaltyDetailsUseCase
import com.renmero.mobile.android.lib.settings.view.SettingsListItemModel_
import com.renmero.mobile.android.lib.settings.view.SettingsSpacerViewModel_
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The settings home (the account tab): the rows [SettingsViewModel] builds for the user's state, each leading to its
 * screen; logging in, registering and logging out refresh the rows.
 */
@AndroidEntryPoint(Fragment::class)
class SettingsFragment : Hilt_SettingsFragment() {

    @Inject
    lateinit var authenticationLauncher: AuthenticationLauncher

    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    @Inject
    lateinit var getLoyaltyDetails: GetLoyaltyDetailsUseCase

    @Inject
    lateinit var uriLauncher: UriLauncher

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * The controller is created with the fragment, not with its view, so it and its adapter
     * outlive a view recreation. onViewCreated attaches that same adapter to each new
     * RecyclerView.
     */
    private val controller = SettingsController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.settings_list)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
        viewModel.getSettingItemsLiveData().observe(viewLifecycleOwner) { controller.setData(it.items) }
        // A navigation event is acted on only when getContentIfNotHandled yields a target. A null
        // result is ignored.
        viewModel.getNavigationLiveData().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let(::navigate)
        }
        viewModel.getLogoutResult().observe(viewLifecycleOwner) { event ->
            when (event.getContentIfNotHandled()) {
                is Resource.Success -> {
                    // A successful logout changes the account state the rows are built from, so
                    // the rows are rebuilt and the top tabs fetched again.
                    viewModel.loadSettingItems()
                    viewModel.refreshTopTabs()
                }
                is Resource.Error<*> -> Toast.makeText(requireContext(), R.string.sf_settings_logout_error, Toast.LENGTH_LONG).show()
                else -> Unit
            }
        }
        // This runs on every view creation, so coming back to this screen picks up changes made
        // elsewhere.
        viewModel.loadSettingItems()
        viewModel.refreshTopTabs()
    }

    private fun navigate(target: NavTarget) {
        when (target) {
            // Login and Register share REQUEST_LOGIN, so the one branch in onActivityResult
            // reloads after either flow.
            NavTarget.Login -> authenticationLauncher.launch(this, REQUEST_LOGIN)
            NavTarget.Register -> authenticationLauncher.register(this, REQUEST_LOGIN)
            NavTarget.Orders -> MainActivity.start(requireContext(), R.id.orderList)
            NavTarget.SelectStore -> StoreSelectorActivity.startForResultFromChangeStore(this, REQUEST_SELECT_STORE)
            NavTarget.Logout -> {
                // The logout is reported before the event that performs it. The outcome comes back
                // through getLogoutResult above.
                viewModel.reportLogout()
                viewModel.onEvent(SettingsEvent.Logout)
            }
            is NavTarget.TopTab -> topTabTarget(target.id)?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            NavTarget.CustomerInformation -> CustomerInformationListActivity.start(requireActivity())
            // the account's settings the build holds: its saved payment methods (the wallet)
            NavTarget.AccountSettings -> findNavController().navigateSafely(this, R.id.nav_graph_wallet)
            NavTarget.ManageNotifications -> findNavController().navigate(R.id.manageAllNotificationsFragment)
            NavTarget.FeatureFlags -> startActivity(Intent(requireContext(), FeatureFlagsActivity::class.java))
            NavTarget.SwitchEnvironment -> findNavController().navigate(R.id.switchEnvironmentFragment)
            NavTarget.DeveloperOptions -> findNavController().navigate(R.id.developerOptionsFragment)
            // the loyalty scheme's information page, as home's loyalty card opens it
            NavTarget.Loyalty -> viewLifecycleOwner.lifecycleScope.launch {
                val details = getLoyaltyDetails()
                if (details is Result.Success && details.value.informationLink.isNotEmpty()) uriLauncher.launch(details.value.informationLink)
            }
        }
    }

    /**
     * Returns null when no rows have been published yet or when no top tab row has this id.
     */
    private fun topTabTarget(id: Long): String? =
        viewModel.getSettingItemsLiveData().value?.items?.filterIsInstance<ListItem.TopTabItem>()?.firstOrNull { it.id == id }?.target

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // a registration ends without a result once the login it starts has ended
        if (requestCode == REQUEST_LOGIN) {
            viewModel.loadSettingItems()
            viewModel.refreshTopTabs()
        }
        // Only a confirmed result can carry a store id. A cancelled store picker leaves the store
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A missing extra also leaves the store id as it is.
            REQUEST_SELECT_STORE -> data?.getStringExtra(StoreSelectorActivity.RETURN_STORE_ID)?.let(viewModel::updateStoreId)
        }
    }

    /**
     * Holds the last rows it was given. setData replaces the whole list and asks Epoxy to rebuild,
     * and Epoxy matches the new models against the old ones by their ids.
     */
    private inner class SettingsController : EpoxyController() {
        private var items: List<ListItem> = emptyList()

        fun setData(items: List<ListItem>) {
            this.items = items
            requestModelBuild()
        }

        /**
         * Model ids must be unique within one build. Spacers use their position, setting rows
         * their enum name, and top tab rows the "topTab" prefix plus their id. For example, the
         * tab with id 7 becomes "topTab7".
         */
        override fun buildModels() {
            items.forEachIndexed { index, item ->
                when (item) {
                    is ListItem.Spacer -> SettingsSpacerViewModel_().id("spacer", index.toLong()).addTo(this)
                    is ListItem.SettingItem -> SettingsListItemModel_()
                        .id(item.id.name)
                        .settingsTitle(item.title)
                        .settingsIcon(item.iconRes)
                        .arrowVisibility(item.id != SettingsListItemId.Logout)
                        .settingsClickListener { viewModel.onEvent(SettingsEvent.ListItemClicked(item.id)) }
                        .addTo(this)
                    is ListItem.TopTabItem -> SettingsListItemModel_()
                        .id("topTab${item.id}")
                        .settingsTitle(item.title)
                        .arrowVisibility(true)
                        .settingsClickListener { viewModel.onEvent(SettingsEvent.TopTabItemClicked(item.id)) }
                        .addTo(this)
                }
            }
            // The version row is added after the rows even when the list is empty, so the screen
            // always shows at least the version.
            SettingsListVersionModel_()
                .id("version")
                .versionsTitle(getString(R.string.settings_version, buildConfigProvider.versionName, buildConfigProvider.versionCode()))
                .addTo(this)
        }
    }

    private companion object {
        /**
         * Request codes that onActivityResult uses to tell the login flow and the store picker
         * apart.
         */
        const val REQUEST_LOGIN = 401
        const val REQUEST_SELECT_STORE = 402
    }
}
