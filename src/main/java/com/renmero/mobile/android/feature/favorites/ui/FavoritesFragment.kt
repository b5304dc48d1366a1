/*
 * Shows the user's favorite products in an Epoxy list driven by FavoritesViewModel, and passes
 * list interactions from FavoritesController back to that view model. Each new view gets a
 * controller from the provider, its callbacks are wired, and then state, events, alternatives and
 * authentication status are observed. A FullScreenLoading state shows the loader; any other state
 * is wrapped in FavoritesData for the controller. The favorites container is attached in onStart
 * and cleared in onStop, while onResume records a page view and refreshes the horizontal banner.
 * One-off view model events are handed to a FavoritesEventHandler built from the injected
 * navigation and dialog helpers.
 */
package com.renmero.mobile.android.feature.favorites.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.favorites.R
import com.renmero.mobile.android.feature.favorites.databinding.FragmentFavoritesBinding
import com.renmero.mobile.android.lib.advertisement.di.SetAdvertsCallbackResolver
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.auth.AuthenticationStatus
import com.renmero.mobile.android.lib.auth.AuthenticationViewModel
import com.renmero.mobile.android.lib.auth.navigation.AuthenticationParams
import com.renmero.mobile.android.lib.favorites.di.FavoritesContainerResolver
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate.ProductAlternativesEvent
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@AndroidEntryPoint(ProductFragment::class)
class FavoritesFragment : Hilt_FavoritesFragment<FavoritesViewModel>() {
    /**
     * Overrides the base class's view model with one scoped to this fragment, so it survives
     * configuration changes but not removal of the fragment.
     */
    override val viewModel: FavoritesViewModel by viewModels()

    /**
     * Binds to the view returned by onCreateView, so it is only usable between onViewCreated and
     * the view's destruction.
     */
    private val binding: FragmentFavoritesBinding by viewBinding(FragmentFavoritesBinding::bind)

    /**
     * Scoped to the activity, so authentication status is shared with the activity's other
     * fragments rather than owned by this screen.
     */
    private val authenticationViewModel: AuthenticationViewModel by activityViewModels()

    // This screen has no empty-state view.
    val emptyStateView: Nothing? = null

    /**
     * A Provider rather than a direct instance, so a controller is requested each time the view is
     * created.
     */
    @Inject
    lateinit var controllerProvider: Provider<FavoritesController>

    /**
     * Assigned in onViewCreated before setupController and setupObservers; state collection calls
     * setData on it, so it must be set before that collection starts.
     */
    private lateinit var controller: FavoritesController

    @Inject
    lateinit var favoritesContainerResolver: FavoritesContainerResolver

    @Inject
    lateinit var setAdvertsCallbackResolver: SetAdvertsCallbackResolver

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var navigator: ShoppingNavigator

    @Inject
    lateinit var showSortDialog: ShowSortDialog

    @Inject
    lateinit var showFilterDialog: ShowFilterDialog

    @Inject
    lateinit var showQuickAddDialog: ShowQuickAddDialog

    @Inject
    lateinit var alternativesFragmentDelegate: AlternativesFragmentDelegate

    @Inject
    lateinit var launchDeepLink: LaunchDeepLink

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    /**
     * Hands the recycler and root view to the base class.
     */
    override fun initViews() = with(binding) {
        setRecyclerView(favoritesEpoxyRecycler)
        setRootView(root)
    }

    /**
     * Called from observePageViewId for each new non-null id; it only forwards to the base
     * implementation.
     */
    override fun onPageViewIdChanged(pageViewId: UUID) {
        super.onPageViewIdChanged(pageViewId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FrameLayout {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return FragmentFavoritesBinding.inflate(inflater, container, false).root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on destruction of the fragment itself, not just its view, so the launcher outlives
        // view recreations.
        loginLauncher.clear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so each visit is tracked
        // and the banner refreshed.
        viewModel.trackPageView()
        viewModel.refreshHorizontalBanner()
    }

    override fun onStart() {
        super.onStart()
        viewModel.refreshQuickAddEligibility()
        // The container is resolved on every start and released in onStop, so the view model only
        // holds it while the fragment is started.
        viewModel.attachFavoritesContainer(favoritesContainerResolver.resolve(this))
        viewModel.attachAdvertsCallback(setAdvertsCallbackResolver.resolve(this))
    }

    override fun onStop() {
        super.onStop()
        // Pairs with attachFavoritesContainer in onStart.
        viewModel.clearContainer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first: setupController wires callbacks into this controller, and
        // setupObservers starts the state collection that calls setData on it.
        controller = controllerProvider.get()

        setupController()
        setupObservers()
        observePageViewId()
        // Registered per view lifecycle, so the listener is removed with the view and added again
        // when the view is recreated.
        registerQuickAddResultListener()
    }

    /**
     * Only FullScreenLoading shows the loader; every other state is rendered as products. A state
     * with isDimmed false passes true, giving an opaque loader.
     */
    private fun onStateUpdated(state: FavoritesProductsState) =
        when (val currentState = state.state) {
            is FavoritesProductsState.State.FullScreenLoading -> showFullScreenLoading(!currentState.isDimmed)
            else -> showProducts(currentState)
        }

    private fun showFullScreenLoading(isLoaderOpaque: Boolean) =
        with(binding) {
            favoritesLoader.isVisible = true
            // 255 is full opacity and hides the content completely; a dimmed load uses the alpha
            // from the favorites_loader_alpha resource instead.
            favoritesLoader.background.alpha =
                if (isLoaderOpaque) 255 else resources.getInteger(R.integer.favorites_loader_alpha)
            favoritesEpoxyRecycler.isVisible = false
        }

    private fun showProducts(currentState: FavoritesProductsState.State) {
        val favoritesData = FavoritesData(currentState)

        // Adverts are updated from the same state before the controller is given the data to
        // build.
        viewModel.updateAdverts(currentState)
        controller.setData(favoritesData)
        with(binding) {
            favoritesLoader.isVisible = false
            favoritesEpoxyRecycler.isVisible = true
        }
    }

    private fun observePageViewId() {
        // Collection runs only while RESUMED and restarts on each resume. distinctUntilChanged
        // sits after flowWithLifecycle, so it keeps the last id across those restarts. For
        // example, resuming again with the same id A delivers nothing, while a new id B is
        // delivered. Null ids are skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .pageViewId
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .distinctUntilChanged()
                .collect { id -> id?.let(::onPageViewIdChanged) }
        }
    }

    private fun registerQuickAddResultListener() {
        // Only results set on childFragmentManager under this key arrive here. getParcelable
        // yields null when the bundle lacks the result key, and that null is passed to the view
        // model unchanged.
        childFragmentManager.setFragmentResultListener("quick_add_request", viewLifecycleOwner) { _, result ->
            viewModel.onQuickAddResult(result.getParcelable<QuickAddResult>("arg_quick_add_result"))
        }
    }

    private fun setupController() = with(controller) {
        setCallbacks(object : FavoritesController.Callbacks {
            override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) =
                viewModel.requestAlternatives(product, sequence, productId)

            override fun onEmptyStateActionClicked() {
                viewModel.onBrowseCategoriesClicked()
            }

            override fun onLoadMoreClicked() {
                viewModel.loadNextPage()
            }

            override fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
                // The page view id is read at click time and may still be null if none has been
                // emitted.
                viewModel.launchBannerDeepLink(viewModel.pageViewId.value, banner, bannerImageUrl, bannerIndex)
            }

            override fun onBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
                viewModel.reportBannerImpression(viewModel.pageViewId.value, banner, bannerImageUrl, bannerIndex)
            }

            override fun onAddToBasket(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData,
            ) = viewModel.addProductToBasket(product, sectionEngine, analyticsData)

            // The delta is forwarded with INPUT_QUANTITY as the function that made the change.
            override fun onQuantityChanged(
                delta: Int,
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData,
            ) = viewModel.updateBasketQuantity(product, delta, AddedByFunction.INPUT_QUANTITY, sectionEngine, analyticsData)

            override fun onPharmacyBadgeClicked() = viewModel.onPharmacyBadgeClicked()

            // An inline error retry resets the screen, unlike the full-screen retry below, which
            // reloads the favorites.
            override fun onErrorRetryClicked() {
                viewModel.onResetClick()
            }

            override fun onTimeRestrictedProductClicked(timeRestrictedToastText: String) {
                viewModel.showTimeRestrictedToast(timeRestrictedToastText)
            }

            override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
                viewModel.reportInfoImpression(impression, isAlternativeProduct)
            }

            // This is the only controller callback handled by the fragment itself; it scrolls the
            // list directly.
            override fun onScrollToPosition(position: Int) {
                binding.favoritesEpoxyRecycler.scrollToPosition(position)
            }

            // This overload carries a sequence and selects the product; the overload without one
            // opens the product bottom sheet.
            override fun onProductClicked(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) =
                viewModel.onProductSelected(product, sequence, analyticsData)

            override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
                viewModel.updateHorizontalBanner(horizontalBannerState)
            }

            override fun onFullScreenErrorRetryClicked() {
                viewModel.reloadFavorites()
            }

            override fun onRemoveFromBasket(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData,
            ) {
                viewModel.removeProductFromBasket(product, sectionEngine, analyticsData)
            }

            override fun onPromotionClicked(
                productItem: ProductItem,
                promotionReference: PromotionReference,
                index: Int,
                productListName: String,
                retailerPromotionReference: RetailerPromotionReference,
            ) {
                viewModel.onPromotionClicked(productItem, promotionReference, index, productListName, retailerPromotionReference)
            }

            override fun onOffersOnFavoritesToggled(isChecked: Boolean) {
                viewModel.onPromotionsOnlyChecked(isChecked)
            }

            override fun onSortClick() = viewModel.onSortClick()

            override fun onFilterClick() = viewModel.onFilterClick()

            override fun onResetClick() = viewModel.onResetClick()

            override fun onProductClicked(
                product: ProductItem,
                analyticsData: AnalyticsProductListData,
            ) = viewModel.showProductBottomSheet(product, analyticsData)
        })
        // The quick-add tap is wired through a separate callback property from the main callbacks.
        quickAddCallbacks = (object : QuickAddCallbacks {
            override fun onQuickAddClicked(
                productItem: ProductItem,
                analyticsProductListData: AnalyticsProductListData,
            ) {
                viewModel.navigateToQuickAdd(productItem, analyticsProductListData)
            }
        })

        binding.favoritesEpoxyRecycler.apply {
            // The build listener and the alternatives binding are set before setController, so
            // they are in place for the controller's first model build.
            addModelBuildListener(EpoxyFopCleaner(this))
            alternativesFragmentDelegate.bind(this, controller)
            setController(controller)
        }

        // Attached after the controller is set on the recycler.
        alternativesFragmentDelegate.attach(binding.favoritesEpoxyRecycler)
    }

    private fun setupObservers() {
        // LiveData delivers its latest value to each new view's observer, so a recreated view that
        // is still Unauthenticated navigates to authentication again.
        authenticationViewModel.authenticationStatus.observe(
            viewLifecycleOwner,
            Observer { authenticationStatus ->
                if (authenticationStatus == AuthenticationStatus.Unauthenticated) {
                    navigator.navigate(AuthenticationParams(this))
                }
            },
        )

        // flowWithLifecycle defaults to STARTED, so state is rendered from start to stop and
        // collection resumes with the latest emissions after a restart.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::onStateUpdated)
        }

        viewModel.events.observe(
            viewLifecycleOwner,
            EventObserver { event -> handleEvent(event) },
        )

        viewModel.alternativesData.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    is ProductAlternativesEvent.Error -> {
                        // Error messages are shown in a snackbar attached to the host activity.
                        SnackbarBuilder(requireActivity())
                            .setMessage(it.message)
                            .show()
                    }
                    // Scrolling to alternatives is delegated to the same delegate bound to the
                    // recycler in setupController.
                    ProductAlternativesEvent.ScrollToAlternatives -> alternativesFragmentDelegate.scrollToAlternatives()
                }
            },
        )

        // Observes with the fragment as owner, not viewLifecycleOwner, unlike the observers above.
        notificationsObserver.observe(this, viewModel)
    }

    /**
     * A new handler is built for each event from the injected helpers, and the handler acts on
     * this fragment and its view model.
     */
    private fun handleEvent(event: FavoritesViewModel.FavoritesEvent) =
        FavoritesEventHandler(navigator, showSortDialog, showFilterDialog, showQuickAddDialog, launchDeepLink, pharmacyBadgeAction)
            .handle(this, viewModel, event)
}
