/*
 * Hosts a tab strip over a non-swipeable pager of favorites-related screens, with an optional
 * title and one advertising banner above the grid. On view creation it sets banner scroll flags,
 * registers banner callbacks with the view model, applies flag-dependent title and tab behaviour,
 * and wires authentication handling. The pager is only built once the view model emits its tab
 * list. Tab selections go back to the view model through onTabSelected. Banner clicks and
 * impressions also go to the view model, which calls back through Callbacks so this fragment
 * reports analytics and launches deep links.
 */
package com.renmero.mobile.android.feature.favorites.ui

import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.ui.WindowSizeProvider
import com.renmero.mobile.android.core.common.ui.WindowType
import com.renmero.mobile.android.core.common.ui.model.BannerImageItem
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.addOnTabSelectedListener
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.core.util.selectPage
import com.renmero.mobile.android.core.util.setBold
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.databinding.FragmentFavoritesContainerBinding
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose.AdvertisingBannerBox
import com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy.AdBannerEpoxyView
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.ui.model.BannerImageData
import com.renmero.mobile.android.lib.auth.AuthenticationStatus
import com.renmero.mobile.android.lib.auth.AuthenticationViewModel
import com.renmero.mobile.android.lib.auth.navigation.AuthenticationParams
import com.renmero.mobile.android.service.ExternalUriService
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class FavoritesContainerFragment :
    Hilt_FavoritesContainerFragment(R.layout.fragment_favorites_container) {

    @Inject
    lateinit var shoppingNavigator: ShoppingNavigator

    @Inject
    lateinit var externalUriService: ExternalUriService

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    @Inject
    lateinit var bannerImagePresentationMapper: BannerImagePresentationMapper

    @Inject
    lateinit var bannerAnalyticsReporter: BannerAnalyticsReporter

    @Inject
    lateinit var windowSizeProvider: WindowSizeProvider

    /**
     * View binding for the fragment layout, used by every method that touches views.
     */
    private val binding by viewBinding(FragmentFavoritesContainerBinding::bind)

    private val viewModel: FavoritesContainerViewModel by viewModels()

    /**
     * Scoped to the activity, so the authentication status is shared with other screens of the
     * same activity.
     */
    private val authenticationViewModel: AuthenticationViewModel by activityViewModels()

    /**
     * Assigned only in renderPager; configureTab reads it and is only reached through the
     * TabLayoutMediator created after the assignment.
     */
    private lateinit var adapter: FavoritesContainerAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Swiping is off, so pages change only through the tab strip and its listener.
        binding.pager.isUserInputEnabled = false

        // Window size can change on rotation or resizing, so the banner scroll flags are
        // recomputed each time the configuration changes.
        binding.configurationChangeView.setOnConfigurationChangedCallback {
            updateScrollFlags()
        }
        // Applies the flags once for the starting configuration, because the callback only fires
        // on later changes.
        updateScrollFlags()

        // Must run before any banner emission is handled, because the view model's click and
        // impression paths call back through the callbacks registered here.
        observeBanners()

        // The title is shown only when the header-reduction flag is off; otherwise its visibility
        // is left as the layout defines it.
        if (!isFeatureEnabled(FeatureFlag.SMP_HEADER_REDUCTION_TITLE)) {
            binding.titleText.isVisible = true
        }

        // With this flag the tabs scroll away with content and come back on any downward scroll;
        // updateScrollFlags then leaves the banner flags untouched.
        if (isFeatureEnabled(FeatureFlag.SMP_HIDE_ON_SCROLL_TABS)) {
            binding.tabs.updateLayoutParams<AppBarLayout.LayoutParams> {
                scrollFlags = SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS
            }
        }

        observeAuthentication()

        // Every emission of the tab list rebuilds the pager through renderPager.
        viewModel.tabs.observe(viewLifecycleOwner) { renderPager(it) }
    }

    override fun onStop() {
        super.onStop()

        // Calls reset on the analytics reporter each time the fragment stops.
        bannerAnalyticsReporter.reset()
    }

    private fun selectedTabPosition(tab: TabLayout.Tab) {
        // Reads the position from the tab's parent TabLayout, and sends -1 when the tab is not
        // attached to a layout.
        val position = tab.parent?.selectedTabPosition ?: -1
        viewModel.onTabSelected(position)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.tab_custom_layout)
        // The tab starts bold only if its entry matches the view model's initial tab, because the
        // selection listener is added after the first selection and never bolds it.
        setTabBold(tab, viewModel.getTab(position) == viewModel.initialTab)

        // The label comes from the adapter's tab list, so a position outside that list gives null
        // and throws instead of showing an unlabelled tab.
        val title = when (adapter.tabs.getOrNull(position)) {
            FavoritesContainerViewModel.FavoritesContainerTab.FAVORITES -> {
                getString(R.string.favorites_activity_title)
            }

            FavoritesContainerViewModel.FavoritesContainerTab.SMART_SHOP -> {
                getString(R.string.smart_shop_title)
            }

            FavoritesContainerViewModel.FavoritesContainerTab.REGULARS -> {
                getString(R.string.regulars_title)
            }

            FavoritesContainerViewModel.FavoritesContainerTab.MEAL_PLANNER -> {
                getString(R.string.meal_planner_tab_title)
            }

            FavoritesContainerViewModel.FavoritesContainerTab.SHOPPING_LISTS -> {
                getString(R.string.shopping_lists_screen_title)
            }

            null -> {
                throw IllegalStateException("No title for position: $position")
            }
        }

        // The title goes into the custom view's placeholder and into tab.text; the selection
        // listener later reads tab.text for the page and the screen title.
        setTabTitle(tab, title)
        tab.text = title
    }

    private fun isCompactWindow(): Boolean = windowSizeProvider
        .getWindowSize()
        .windowType == WindowType.COMPACT

    private fun observeBanners() {
        viewModel.setCallbacks(
            object : FavoritesContainerViewModel.Callbacks {
                // Each impression is reported with the favourites banner location and the page
                // view id supplied by the view model.
                override fun reportImpression(eventId: UUID?, banner: Banner, bannerImageUrl: String?) {
                    bannerAnalyticsReporter.reportImpression(
                        pageViewId = eventId,
                        banner = banner,
                        bannerImageUrl = bannerImageUrl,
                        bannerLocation = BannerLocation.FAVOURITE
                    )
                }

                override fun openBanner(eventId: UUID?, banner: Banner, bannerImageUrl: String?) {
                    // A banner with no deep link does nothing on click: no click is reported and
                    // nothing is opened.
                    banner.deepLink?.let { linkTo ->
                        val uri = Uri.parse(linkTo)
                        // The click report can return null; in that case the deep link analytics
                        // carry only the title and no sourceEventId.
                        val clickEvent = bannerAnalyticsReporter.reportClick(
                            pageViewId = eventId,
                            banner = banner,
                            bannerImageUrl = bannerImageUrl,
                            bannerLocation = BannerLocation.FAVOURITE
                        )
                        externalUriService
                            .launchDeepLink(
                                activity = requireActivity(),
                                uri = uri,
                                analyticsData = hashMapOf<String, Any>().apply {
                                    clickEvent?.let {
                                        put("sourceEventId", it)
                                    }
                                    put("title", banner.altText)
                                }
                            )
                    }
                }
            }
        )

        // distinctUntilChanged skips re-binding when an equal list is emitted again. Only the
        // first ABOVE_GRID banner is bound. If there is none, the views keep whatever they showed
        // before.
        viewModel.banners.distinctUntilChanged().observe(viewLifecycleOwner) { banners ->
            banners
                .firstOrNull { it.placement == BannerPlacement.ABOVE_GRID }
                ?.let {
                    // The flag picks the Compose banner view or the Epoxy view, and only the
                    // chosen one is made visible.
                    if (isFeatureEnabled(FeatureFlag.COMPOSE_ADVERTS_FOP)) {
                        bindComposeBanner(
                            composeView = binding.bannerComposeView,
                            banner = it
                        )
                    } else {
                        bindAboveGridBanner(
                            aboveGridBanner = binding.aboveGridBanner,
                            banner = it
                        )
                    }
                }
        }
    }

    private fun renderPager(tabs: List<FavoritesContainerViewModel.FavoritesContainerTab>) {
        // The loading indicator is swapped for the pager and tabs as soon as a tab list arrives.
        binding.loadingIndicator.isVisible = false
        binding.pager.isVisible = true
        binding.tabs.isVisible = true

        // A new adapter is created on each emission, which replaces the pages held by the previous
        // one.
        adapter = FavoritesContainerAdapter(this, tabs, isFeatureEnabled)
        binding.pager.adapter = adapter

        // The mediator calls configureTab once per page to set its custom view, bold state and
        // label.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            configureTab(tab, position)
        }
            .attach()

        // Jumps to the view model's initial position without animation, before the selection
        // listener exists.
        binding.pager.setCurrentItem(viewModel.initialTabPosition, false)

        setupTabs()
    }

    private fun setTitle(title: CharSequence?) {
        binding.titleText.text = title
    }

    private fun setupTabs() {
        binding.tabs.addOnTabSelectedListener {
            // Reselecting a tab reports its position to the view model again without restyling it.
            onTabReselect { tab ->
                tab?.let { selectedTabPosition(it) }
            }
            onTabSelect { tab ->
                tab?.let {
                    // Selecting a tab passes its label to selectPage, bolds it, mirrors it into
                    // the header title and reports its position.
                    selectPage(tab.text)
                    setTabBold(tab, true)
                    setTitle(tab.text)
                    selectedTabPosition(tab)
                }
            }
            // The previously selected tab loses its bold styling so only one tab looks selected.
            onTabUnselect { tab ->
                tab?.let { setTabBold(tab, false) }
            }
        }
    }

    private fun setTabBold(tab: TabLayout.Tab, isBold: Boolean) {
        // Tabs without a custom view, or without a text1 view inside it, are left unchanged.
        tab.customView?.also { customView ->
            customView.findViewById<TextView>(android.R.id.text1)?.also { textView ->
                textView.setBold(isBold)
                // The size is set to text_l in both bold and regular states, so switching weight
                // does not change the text size.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textView.resources.getDimension(R.dimen.text_l)
                )
            }
        }
    }

    private fun setTabTitle(tab: TabLayout.Tab, titleText: String) {
        // Fills a second text view in the custom layout; tabs without it keep only tab.text.
        tab.customView?.also { customView ->
            customView
                .findViewById<TextView>(R.id.text_bold_placeholder)
                ?.also { textView ->
                    textView.text = titleText
                }
        }
    }

    private fun bindAboveGridBanner(
        aboveGridBanner: AdBannerEpoxyView,
        banner: ProductsAdBanner
    ) {
        // When the mapper returns null the banner view is not made visible and no listeners are
        // attached.
        bannerImagePresentationMapper.mapBanner(
            bannerLocation = BannerLocation.FAVOURITE,
            banner = banner
        )?.let { bannerImageItem ->
            aboveGridBanner.isVisible = true
            aboveGridBanner.setBannerData(
                BannerImageData(
                    imageItem = bannerImageItem
                )
            )
            aboveGridBanner.contentDescription = banner.title
            // A click is reported through the view model for the tab selected at the moment of the
            // click, not at bind time.
            aboveGridBanner.setBannerClickListener { view ->
                onBannerImageClick(banner, bannerImageItem, view)
            }
            // This callback reports the banner as shown, again tied to the currently selected tab.
            aboveGridBanner.setBannerClickCallback {
                onBannerCallback(banner, bannerImageItem)
            }
        }
    }

    private fun onBannerImageClick(banner: ProductsAdBanner, bannerImageItem: BannerImageItem, view: View) {
        viewModel.onBannerClicked(
            selectedTab = viewModel.selectedTab,
            banner = banner,
            imageUrl = bannerImageItem.imageUrl
        )
    }

    private fun onBannerCallback(banner: ProductsAdBanner, bannerImageItem: BannerImageItem) {
        viewModel.onBannerShown(
            selectedTab = viewModel.selectedTab,
            banner = banner,
            imageUrl = bannerImageItem.imageUrl
        )
    }

    /**
     * The Compose path has the same rules as bindAboveGridBanner: nothing is shown when mapping
     * fails. Both click and load events report the mapped image URL to the view model.
     */
    private fun bindComposeBanner(composeView: ComposeView, banner: ProductsAdBanner) {
        bannerImagePresentationMapper.mapBanner(
            bannerLocation = BannerLocation.FAVOURITE,
            banner = banner
        )?.let { bannerImageItem ->
            composeView.isVisible = true
            composeView.setContent {
                AdvertisingBannerBox(
                    BannerViewState(
                        banner = banner,
                        image = BannerViewState.Image(bannerImageItem.imageUrl, bannerImageItem.resolution, bannerImageItem.safeArea),
                        description = banner.title.orEmpty()
                    ),
                    tagPrefix = "within_grid_banner",
                    bannerClickListener = { imageUrl ->
                        viewModel.onBannerClicked(
                            selectedTab = viewModel.selectedTab,
                            banner = banner,
                            imageUrl = bannerImageItem.imageUrl
                        )
                    },
                    onBannerLoaded = { imageUrl ->
                        viewModel.onBannerShown(
                            selectedTab = viewModel.selectedTab,
                            banner = banner,
                            imageUrl = bannerImageItem.imageUrl
                        )
                    }
                )
            }
        }
    }

    private fun observeAuthentication() {
        // Without the NEW_AUTH flag, any Unauthenticated status sends the user to the
        // authentication flow through the shopping navigator.
        if (!isFeatureEnabled(FeatureFlag.NEW_AUTH)) {
            authenticationViewModel
                .authenticationStatus
                .observe(viewLifecycleOwner) {
                    if (it == AuthenticationStatus.Unauthenticated) {
                        shoppingNavigator.navigate(AuthenticationParams(this))
                    }
                }
        } else {
            // With NEW_AUTH, the view model's one-shot event sends the user to home, and
            // getContentIfNotHandled keeps a re-observed event from navigating twice.
            viewModel.navigateToHome.also {
                it.observe(viewLifecycleOwner) { event ->
                    event.getContentIfNotHandled()?.also {
                        findNavController().navigateSafely(
                            this@FavoritesContainerFragment,
                            R.id.home,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Scroll flags of the above-grid banner depend on the window size, so they are
     * recalculated whenever the configuration changes.
     */
    private fun updateScrollFlags() {
        // Only applies when tabs do not hide on scroll. A compact window lets the banner scroll
        // away fully; larger windows use EXIT_UNTIL_COLLAPSED so it stops at its collapsed height.
        if (!isFeatureEnabled(FeatureFlag.SMP_HIDE_ON_SCROLL_TABS)) {
            binding.aboveGridBanner.updateLayoutParams<AppBarLayout.LayoutParams> {
                scrollFlags = if (isCompactWindow()) {
                    SCROLL_FLAG_SCROLL
                } else {
                    SCROLL_FLAG_SCROLL or SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                }
            }
        }
    }
}
