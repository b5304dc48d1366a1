/*
 * Builds the settings screen list from login state, feature flags, build config and a stream of
 * top tabs, and turns user input into one-shot navigation events and logout flows. The list path
 * is as follows: loadSettingItems collects top tabs, and refreshSettingItems assembles account,
 * top-tab and logout items. It then drops invisible ones and publishes a SettingsState. Logout
 * runs as an Rx chain on the io scheduler and reports Loading, then Success or Error, through
 * logoutResultLiveData. Every rebuild re-reads preferenceStore and the flags, so the list reflects
 * whatever they hold at that moment.
 */
package com.renmero.mobile.android.feature.settings.ui

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.loyalty.LoyaltyDisplayType
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.usecase.BrowserSsoLogoutUseCase
import com.renmero.mobile.android.core.common.domain.usecase.LogoutUseCase
import com.renmero.mobile.android.core.common.domain.usecase.UpdateStoreIdUseCase
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.featureflags.domain.usecase.isuserfeaturetogglingenabled.IsUserFeatureTogglingEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.analytics.LogoutEvent
import com.renmero.mobile.android.feature.settings.analytics.SettingsPageEventReporter
import com.renmero.mobile.android.feature.settings.domain.usecase.GetTopTabsUseCase
import com.renmero.mobile.android.feature.settings.domain.usecase.IsSwitchEnvironmentEnabledUseCase
import com.renmero.mobile.android.feature.settings.domain.usecase.UpdateTopTabsUseCase
import com.renmero.mobile.android.feature.settings.mapper.TopTabTargetUriMapper
import com.renmero.mobile.android.feature.settings.ui.SettingsState.ListItem
import com.renmero.mobile.android.feature.settings.ui.SettingsState.NavTarget
import com.renmero.mobile.android.feature.settings.ui.list.SettingsListItemId
import com.renmero.mobile.android.lib.toptabs.domain.model.TopTab
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsBridge
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt-injected screen model; Rx subscriptions from the logout paths are handed to addDisposable
 * from AutoClearViewModel.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val logoutUseCase: LogoutUseCase,
    private val browserSsoLogoutUseCase: BrowserSsoLogoutUseCase,
    private val appSchedulers: AppSchedulers,
    private val preferenceStore: PreferenceStore,
    private val buildConfigProvider: BuildConfigProvider,
    private val isUserFeatureTogglingEnabledUseCase: IsUserFeatureTogglingEnabledUseCase,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val resources: Resources,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    private val firebaseAnalyticsBridge: FirebaseAnalyticsBridge,
    private val updateStoreIdUseCase: UpdateStoreIdUseCase,
    private val isSwitchEnvironmentEnabledUseCase: IsSwitchEnvironmentEnabledUseCase,
    private val getTopTabsUseCase: GetTopTabsUseCase,
    private val topTabTargetUriMapper: TopTabTargetUriMapper,
    private val settingsPageEventReporter: SettingsPageEventReporter,
    private val updateTopTabsUseCase: UpdateTopTabsUseCase,
    private val analyticsManager: AnalyticsManager
) : AutoClearViewModel() {

    /**
     * Holds only the latest built list; each refresh replaces it wholesale rather than patching
     * it.
     */
    private val settingItemsLiveData = MutableLiveData<SettingsState>()

    /**
     * Each navigation request is a fresh Event set through value, so callers must be on the main
     * thread.
     */
    private val navigationLiveData = MutableLiveData<Event<NavTarget>>()

    fun getSettingItemsLiveData(): LiveData<SettingsState> = settingItemsLiveData

    fun getNavigationLiveData(): LiveData<Event<NavTarget>> = navigationLiveData

    /**
     * Receives Loading when logout starts and later Success or Error from the Rx callbacks.
     */
    private val logoutResultLiveData = MutableLiveData<Event<Resource<Unit>>>()

    fun getLogoutResult(): LiveData<Event<Resource<Unit>>> = logoutResultLiveData

    fun onEvent(event: SettingsEvent) {
        // The when is used as an expression, so each SettingsEvent subtype must have a branch or
        // the code will not compile.
        exhaustive(
            when (event) {
                is SettingsEvent.ListItemClicked -> {
                    navigationLiveData.value = Event(
                        when (event.listItemId) {
                            SettingsListItemId.Login -> NavTarget.Login
                            SettingsListItemId.Register -> NavTarget.Register
                            SettingsListItemId.Orders -> NavTarget.Orders
                            SettingsListItemId.CustomerInformation -> NavTarget.CustomerInformation
                            SettingsListItemId.AccountSettings -> NavTarget.AccountSettings
                            SettingsListItemId.ManageNotifications -> NavTarget.ManageNotifications
                            SettingsListItemId.DeveloperOptions -> NavTarget.DeveloperOptions
                            SettingsListItemId.FeatureFlags -> NavTarget.FeatureFlags
                            SettingsListItemId.SwitchEnvironment -> NavTarget.SwitchEnvironment
                            // Tapping the Logout row only navigates; the actual sign-out runs when
                            // a SettingsEvent.Logout arrives.
                            SettingsListItemId.Logout -> NavTarget.Logout
                            SettingsListItemId.SelectStore -> NavTarget.SelectStore
                            SettingsListItemId.Loyalty -> NavTarget.Loyalty
                        }
                    )
                }
                SettingsEvent.Logout -> logoutWithBrowserSso()
                is SettingsEvent.TopTabItemClicked -> {
                    // Navigation is emitted before the analytics report, so a failing reporter
                    // cannot block it.
                    navigationLiveData.value = Event(NavTarget.TopTab(event.id))
                    settingsPageEventReporter.reportTopTabItemClicked(event.id)
                }
            }
        )
    }

    /**
     * Runs in viewModelScope, which dispatches on the main thread, so refreshSettingItems can set
     * LiveData values directly. collectLatest rebuilds the list on every top-tab emission. If the
     * flow fails, catch rebuilds with an empty tab list, so account and logout rows still appear.
     * Each call launches another collector.
     */
    fun loadSettingItems() {
        viewModelScope.launch {
            getTopTabsUseCase()
                .catch { refreshSettingItems() }
                .collectLatest {
                    refreshSettingItems(it)
                }
        }
    }

    /**
     * Signs out only when the NEW_AUTH/CCT_AUTH flag check passes, the user is logged in and the
     * session is not a fresh registration.
     */
    fun logoutIfNeeded() {
        if (
            isFeatureEnabledUseCase.isFeatureFlagEnabled(FeatureFlag.NEW_AUTH, FeatureFlag.CCT_AUTH) &&
            preferenceStore.isLoggedIn() &&
            !preferenceStore.isFreshRegister()
        ) {
            logout()
        }
    }

    /**
     * Returns the launched Job; this only triggers the update use case and does not rebuild the
     * list itself.
     */
    fun refreshTopTabs() = viewModelScope.launch {
        updateTopTabsUseCase()
    }

    fun reportLogout() {
        analyticsManager.recordEvent(LogoutEvent())
    }

    /**
     * Items are assembled in a fixed order (account, then top tabs, then logout) and filtered by
     * isVisible. For example, for a logged-out user, the account section contributes its first
     * Spacer plus Login and Register. Orders, AccountSettings and their spacers are dropped.
     */
    private fun refreshSettingItems(topTabs: List<TopTab> = emptyList()) {
        val data = buildList {
            addAccountItems()

            // An empty list would only contribute spacers marked invisible, so skipping it changes
            // nothing in the output.
            if (topTabs.isNotEmpty()) {
                addTopTabItems(topTabs)
            }

            addLogoutItems()
        }.filter { it.isVisible }

        // A new SettingsState is posted even if the content matches the previous one.
        settingItemsLiveData.value = SettingsState(data)
    }

    /**
     * Delegates straight to the use case; the settings list is not rebuilt afterwards.
     */
    fun updateStoreId(storeId: String) {
        updateStoreIdUseCase(storeId)
    }

    /**
     * Each Spacer's visibility mirrors the row group after it, so separators disappear with their
     * rows. isLoggedIn is read separately for each entry. Loyalty shows only when the user is
     * logged in, the LOYALTY flag is on and a membership is available. The Boolean result is the
     * addAll return value, which callers ignore.
     */
    private fun MutableList<ListItem>.addAccountItems(): Boolean {
        return addAll(
            listOf(
                ListItem.Spacer(!preferenceStore.isLoggedIn()),
                ListItem.SettingItem(SettingsListItemId.Login, resources.getString(R.string.sf_settings_login), R.drawable.sf_settings_ic_login, isVisible = !preferenceStore.isLoggedIn()),
                ListItem.SettingItem(SettingsListItemId.Register, resources.getString(R.string.sf_settings_register), R.drawable.sf_settings_ic_register, isVisible = !preferenceStore.isLoggedIn()),
                ListItem.Spacer(preferenceStore.isLoggedIn()),
                ListItem.SettingItem(SettingsListItemId.Orders, resources.getString(R.string.sf_settings_orders), R.drawable.sf_settings_ic_orders, isVisible = preferenceStore.isLoggedIn()),
                ListItem.Spacer(preferenceStore.isLoggedIn()),
                ListItem.SettingItem(
                    id = SettingsListItemId.Loyalty,
                    title = getLoyaltyTitle(),
                    iconRes = R.drawable.sf_settings_ic_loyalty,
                    isVisible = preferenceStore.isLoggedIn() && isFeatureEnabledUseCase.isFeatureFlagEnabled(FeatureFlag.LOYALTY) && preferenceStore.isLoyaltyMembershipAvailable()
                ),
                ListItem.SettingItem(
                    id = SettingsListItemId.SelectStore,
                    title = resources.getString(R.string.settings_select_store),
                    iconRes = R.drawable.sf_settings_select_store,
                    isVisible = isFeatureEnabledUseCase.isFeatureFlagEnabled(FeatureFlag.STORE_SELECTOR)
                ),
                ListItem.SettingItem(SettingsListItemId.AccountSettings, resources.getString(R.string.sf_settings_account_settings), R.drawable.sf_settings_ic_acc_settings, isVisible = preferenceStore.isLoggedIn()),
                ListItem.SettingItem(SettingsListItemId.ManageNotifications, resources.getString(R.string.sf_settings_notifications), isVisible = preferenceStore.isLoggedIn()),
                ListItem.Spacer(buildConfigProvider.isDebug),
                ListItem.SettingItem(SettingsListItemId.DeveloperOptions, resources.getString(R.string.developer_options), isVisible = buildConfigProvider.isDebug),
                ListItem.SettingItem(SettingsListItemId.FeatureFlags, resources.getString(R.string.feature_toggles), isVisible = isUserFeatureTogglingEnabledUseCase()),
                ListItem.SettingItem(SettingsListItemId.SwitchEnvironment, resources.getString(R.string.switch_environment), isVisible = isSwitchEnvironmentEnabledUseCase())
            )
        )
    }

    /**
     * CustomerInformation passes no isVisible, so it uses SettingItem's default. The Spacer and
     * Logout rows appear only for logged-in users.
     */
    private fun MutableList<ListItem>.addLogoutItems(): Boolean {
        add(
            ListItem.SettingItem(
                id = SettingsListItemId.CustomerInformation,
                title = resources.getString(R.string.sf_settings_customer_information),
                iconRes = R.drawable.sf_settings_ic_cust_info
            )
        )
        add(ListItem.Spacer(preferenceStore.isLoggedIn()))
        return add(
            ListItem.SettingItem(SettingsListItemId.Logout, resources.getString(R.string.sf_settings_logout), isVisible = preferenceStore.isLoggedIn())
        )
    }

    /**
     * Top-tab rows are framed by a Spacer on each side. Each tab's target is converted by
     * topTabTargetUriMapper.mapToSchemeUri before being stored on the item.
     */
    private fun MutableList<ListItem>.addTopTabItems(topTabs: List<TopTab>): Boolean {
        val topTabsItems = mutableListOf<ListItem>(
            ListItem.Spacer(visible = topTabs.isNotEmpty())
        )
        topTabsItems.addAll(
            topTabs.map { topTab ->
                ListItem.TopTabItem(
                    id = topTab.id,
                    title = topTab.label,
                    iconUrl = topTab.iconUrl,
                    target = topTabTargetUriMapper.mapToSchemeUri(topTab.target)
                )
            }
        )
        topTabsItems.add(ListItem.Spacer(visible = topTabs.isNotEmpty()))
        return addAll(topTabsItems)
    }

    /**
     * Loading is posted synchronously before the use case is subscribed. Work runs on the io
     * scheduler and results come back on main, where setting LiveData values is allowed.
     */
    fun logout() {
        logoutResultLiveData.value = Event(Resource.Loading)
        addDisposable(
            logoutUseCase(viewModelScope)
                .subscribeOn(appSchedulers.io())
                .observeOn(appSchedulers.main())
                .subscribe(::onLogoutSuccess, ::onLogoutError)
        )
    }

    /**
     * The Firebase user id is cleared before Success is posted, so observers reacting to Success
     * see analytics already detached.
     */
    private fun onLogoutSuccess() {
        firebaseAnalyticsBridge.clearUserId()
        logoutResultLiveData.value = Event(Resource.Success(Unit))
    }

    /**
     * The throwable is not inspected; every failure maps to the same Error value.
     */
    private fun onLogoutError(throwable: Throwable) {
        logoutResultLiveData.value = Event(Resource.Error(""))
    }

    /**
     * With the auth flags on, logout goes through the browser SSO use case. That path does not
     * post Loading and does not call logoutUseCase. Otherwise the logged-in preference is cleared
     * first, and then the regular logout chain runs.
     */
    private fun logoutWithBrowserSso() {
        if (isFeatureEnabledUseCase.isFeatureFlagEnabled(FeatureFlag.NEW_AUTH, FeatureFlag.CCT_AUTH)) {
            addDisposable(
                browserSsoLogoutUseCase()
                    .subscribeOn(appSchedulers.io())
                    .observeOn(appSchedulers.main())
                    .subscribe(::onBrowserLogoutSuccess, ::onBrowserLogoutError)
            )
        } else {
            preferenceStore.setLoggedIn(false)
            logout()
        }
    }

    /**
     * Reuses the normal success handling, so both paths clear the analytics user id and post
     * Success.
     */
    private fun onBrowserLogoutSuccess() {
        onLogoutSuccess()
    }

    /**
     * Mirrors onLogoutError, so the UI cannot tell which logout path failed.
     */
    private fun onBrowserLogoutError(throwable: Throwable) {
        logoutResultLiveData.value = Event(Resource.Error(""))
    }

    /**
     * With no stored loyalty amount, the plain title is returned. MONEY formats the amount through
     * moneyPresentationFormatter, and UNITS inserts unitsAmount unformatted. The when is an
     * expression over the display type, so a new type needs a branch here.
     */
    private fun getLoyaltyTitle(): String {
        val amount = preferenceStore.fetchLoyaltyAmount() ?: return resources.getString(R.string.sf_settings_loyalty)
        return when (amount.displayType) {
            LoyaltyDisplayType.MONEY -> resources.getString(R.string.sf_settings_loyalty_money_suffix, moneyPresentationFormatter.format(amount.amount))
            LoyaltyDisplayType.UNITS -> resources.getString(R.string.sf_settings_loyalty_units_suffix, amount.unitsAmount)
        }
    }
}
