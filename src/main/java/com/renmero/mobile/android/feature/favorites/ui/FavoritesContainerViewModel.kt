package com.renmero.mobile.android.feature.favorites.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.usecase.IsInstantShopAvailableUseCase
import com.renmero.mobile.android.core.common.login.Login
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The favourites container screen's view model: the tabs it shows (instant shop only for a customer who may use
 * it), the tab it opens on, the banners its tabs hand it and, with the new sign-in, the way home once signed out.
 */
@HiltViewModel
class FavoritesContainerViewModel @Inject constructor(
    handle: SavedStateHandle,
    resolver: FavoritesContainerArgsResolver,
    private val dispatchers: AppCoroutinesDispatchers,
    private val login: Login,
    private val isInstantShopAvailable: IsInstantShopAvailableUseCase,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    enum class FavoritesContainerTab {
        FAVORITES,
        SMART_SHOP,
        REGULARS,
        MEAL_PLANNER,
        SHOPPING_LISTS,
    }

    interface Callbacks {
        fun reportImpression(eventId: UUID?, banner: Banner, bannerImageUrl: String?)
        fun openBanner(eventId: UUID?, banner: Banner, bannerImageUrl: String?)
    }

    private val args = resolver.resolve(handle)
    private val tabsLiveData = MutableLiveData<List<FavoritesContainerTab>>()
    private val bannersLiveData = MutableLiveData<List<ProductsAdBanner>>()
    private val navigateToHomeLiveData = MutableLiveData<Event<Unit>>()
    private var callbacks: Callbacks? = null

    val initialTab: FavoritesContainerTab = args.startingTab
    val tabs: LiveData<List<FavoritesContainerTab>> get() = tabsLiveData
    val banners: LiveData<List<ProductsAdBanner>> get() = bannersLiveData
    val navigateToHome: LiveData<Event<Unit>> get() = navigateToHomeLiveData

    /** The page view the selected tab is shown under; banner events are reported against it. */
    var pageViewId: UUID? = args.pageViewId

    var selectedTab: FavoritesContainerTab = initialTab
        private set

    /** The initial tab's place among the tabs, the first tab when it is not shown. */
    val initialTabPosition: Int
        get() = tabsLiveData.value.orEmpty().indexOf(initialTab).coerceAtLeast(0)

    init {
        viewModelScope.launch {
            fun publishTabs(instantShop: Boolean) {
                tabsLiveData.value = FavoritesContainerTab.entries.filter { tab ->
                    when (tab) {
                        FavoritesContainerTab.SMART_SHOP -> instantShop
                        FavoritesContainerTab.REGULARS -> isFeatureEnabledUseCase(FeatureFlag.REGULARS)
                        FavoritesContainerTab.MEAL_PLANNER -> isFeatureEnabledUseCase(FeatureFlag.MEAL_PLANING_FALSE_DOOR)
                        else -> true
                    } && tab in FavoritesContainerAdapter.screens
                }
            }
            // the value is known once the user's details are loaded; until then the tab stays out
            var instantShop = withTimeoutOrNull(INSTANT_SHOP_WAIT_MILLIS) { isInstantShopAvailable().awaitFirst() } == true
            publishTabs(instantShop)
            // the use case's values are Boolean?, and asFlow takes only non-null types
            isInstantShopAvailable().map { it == true }.asFlow().collect { available ->
                if (available != instantShop) {
                    instantShop = available
                    publishTabs(available)
                }
            }
        }
        if (isFeatureEnabledUseCase(FeatureFlag.NEW_AUTH)) {
            viewModelScope.launch {
                login.getStatusObservable().asFlow().collect {
                    if (it == Login.Status.Unauthenticated) navigateToHomeLiveData.value = Event(Unit)
                }
            }
        }
    }

    fun getTab(position: Int): FavoritesContainerTab? = tabsLiveData.value?.getOrNull(position)

    fun onTabSelected(position: Int) {
        getTab(position)?.let { selectedTab = it }
    }

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    /** The banners the tab on screen shows above its list. */
    fun setBanners(banners: List<ProductsAdBanner>) {
        bannersLiveData.value = banners
    }

    fun onBannerClicked(selectedTab: FavoritesContainerTab, banner: Banner, imageUrl: String?) {
        if (selectedTab == this.selectedTab) callbacks?.openBanner(pageViewId, banner, imageUrl)
    }

    fun onBannerShown(selectedTab: FavoritesContainerTab, banner: Banner, imageUrl: String?) {
        if (selectedTab == this.selectedTab) callbacks?.reportImpression(pageViewId, banner, imageUrl)
    }

    private companion object {
        const val INSTANT_SHOP_WAIT_MILLIS = 1_000L
    }
}
