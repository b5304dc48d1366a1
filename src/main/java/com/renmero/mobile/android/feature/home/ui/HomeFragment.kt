/*
 * Drives the home screen: it builds the Epoxy HomeController, feeds it every HomeViewState from
 * HomeViewModel, and sends the controller's click, impression and quantity callbacks back to the
 * view model. Navigation mostly runs the other way: the view model posts one-shot NavTarget
 * events, and renderState turns each one into a nav-graph move, an activity launch or a URI open.
 * The pageViewId field, set through onPageViewIdChanged, is shared state that almost every
 * callback reads at click time, and many of them skip reporting while it is still null. Lifecycle
 * order matters: onViewCreated must build the controller before view state is observed, and
 * onResume/onPause attach and detach the visibility tracker and the consent observer as a pair.
 * The refreshPending flag passes a basket-shown event from renderState to the controller's next
 * model build.
 */
package com.renmero.mobile.android.feature.home.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.renmero.mobile.android.common.ui.view.ProductCardViewModel_
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.common.ui.widget.ToastBannerStatus
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.archcomponents.exhaustive
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.core.util.urilauncher.UriLauncher
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.databinding.FragmentHomeBinding
import com.renmero.mobile.android.feature.browse.ui.items.TagHistory
import com.renmero.mobile.android.feature.favorites.ui.FavoritesContainerFragmentArgs
import com.renmero.mobile.android.feature.favorites.ui.FavoritesContainerViewModel
import com.renmero.mobile.android.feature.home.domain.model.CategoryImpressionInfo
import com.renmero.mobile.android.feature.home.ui.HomeViewState.NavTarget
import com.renmero.mobile.android.feature.home.ui.epoxy.CategoriesHomeComposeOffsetPadding
import com.renmero.mobile.android.feature.home.ui.epoxy.HomeCategorySeeAllCardEpoxyViewModel_
import com.renmero.mobile.android.feature.home.ui.epoxy.HomeComponentisedAreaOffsetPadding
import com.renmero.mobile.android.feature.instantshop.ui.InstantShopBottomSheetFragmentArgs
import com.renmero.mobile.android.feature.promotion.ui.PromotionFragmentArgs
import com.renmero.mobile.android.feature.recipes.navigation.RecipeToHomeLaunchParams
import com.renmero.mobile.android.feature.recipes.navigation.RecipesNavigationType
import com.renmero.mobile.android.feature.recipes.ui.home.RecipesHomePageMediaNavigationOffsetPadding
import com.renmero.mobile.android.feature.shoppinglists.ui.ShoppingListsProductBottomSheetFragmentArgs
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertSegmentId
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerAlignment
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ContentSource
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.basket.domain.navigation.BasketParams
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockOffsetPadding
import com.renmero.mobile.android.lib.product.ui.epoxy.BannerImageItem
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardBannerCallbacks
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductsAdBannerEpoxy
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.trackProductInfoImpression
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeComponentsOnHomePage
import com.renmero.mobile.android.lib.recipes.navigation.RecipeToRecipeDetailsParams
import com.renmero.mobile.android.lib.recipes.navigation.RecipeToRecipesCollectionParams
import com.renmero.mobile.android.lib.user.navigation.CheckUserDetailsToBookParams
import com.renmero.mobile.android.service.ExternalUriService
import com.renmero.mobile.android.service.analytics.events.CardImpressionInfo
import com.renmero.mobile.android.service.analytics.events.EventLocation
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventReporter
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import com.renmero.mobile.android.service.userconsent.api.UserConsentState
import com.renmero.mobile.android.util.visibleModels
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.AndroidEntryPoint
import fr.monoprix.ocommerce.R
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.UUID

@AndroidEntryPoint(Fragment::class)
class HomeFragment : Hilt_HomeFragment(R.layout.fragment_home), PageViewEventReporter {

    companion object {
        /**
         * The activity is started by class name through Intent.setClassName in renderState's
         * UpdateFailedPayment branch. If no class by this name is registered,
         * startActivityForResult throws ActivityNotFoundException at run time rather than failing
         * the build.
         */
        private const val UPDATE_FAILED_PAYMENT_ACTIVITY = "com.renmero.mobile.android.feature.payments.update.UpdateFailedPaymentActivity"
    }

    @Inject
    lateinit var shoppingNavigator: ShoppingNavigator

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    @Inject
    lateinit var uriLauncher: UriLauncher

    @Inject
    lateinit var launchDeepLink: LaunchDeepLink

    @Inject
    lateinit var userConsent: UserConsent

    @Inject
    lateinit var productDetailActivityLauncher: ProductDetailActivityLauncher

    /**
     * Null until onPageViewIdChanged first runs. Callbacks read it when they fire, not when they
     * are registered, so each report uses the newest id. Callbacks wrapped in ?.let send no report
     * while it is null, and they pass null on as the source id of the next screen.
     */
    private var pageViewId: UUID? = null
    /**
     * Raised by renderState when an unhandled basketShown event is true, and read-and-cleared by
     * the EpoxyFopCleaner lambda. One basket event therefore yields true for exactly one model
     * build.
     */
    private var refreshPending = false
    /**
     * Reset each time observeUserConsent starts a new observation. It records whether the consent
     * banner appeared during the current resume, which decides whether ConsentProcessCompleted
     * triggers a refresh.
     */
    private var consentBannerShown = false
    /**
     * The consent state observed since the last resume. Its observer is removed in onPause.
     */
    private var consentState: LiveData<UserConsentState>? = null

    /**
     * Each call builds a fresh MutableStateFlow that already holds one HOMEPAGE event, so every
     * collector receives that single event at once.
     */
    override fun pageViewEvents(): Flow<PageViewEvent> =
        MutableStateFlow(
            value = PageViewEvent(
                pageId = PageId.HOMEPAGE
            )
        )

    /**
     * get() is called once per view creation, in setupController, and the result is stored in
     * controller.
     */
    @Inject
    internal lateinit var controllerProvider: Provider<HomeController>

    /**
     * Assigned in setupController from onViewCreated. renderState and onDestroyView dereference
     * it, so neither may run before the view is created, or lateinit throws.
     */
    private lateinit var controller: HomeController

    @Inject
    lateinit var authenticationLauncher: AuthenticationLauncher

    @Inject
    lateinit var externalUriService: ExternalUriService

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var tagHistory: TagHistory

    /**
     * Scoped to the fragment rather than its view, so state and the page view id provider outlive
     * view recreation.
     */
    private val viewModel: HomeViewModel by viewModels()

    private val binding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)

    /**
     * A single tracker reused across resumes: onResume attaches it to the recycler and onPause
     * detaches it, so visibility is tracked only while the fragment is resumed.
     */
    private val epoxyVisibilityTracker: EpoxyVisibilityTracker = EpoxyVisibilityTracker()

    /**
     * Reached from renderState's QuickAdd target. The outcome comes back through the
     * "quick_add_request" fragment result listener registered in setupQuickAddResultListener.
     */
    private fun openQuickAdd(product: QuickAddProductItem, data: QuickAddAnalyticsData) {
        findNavController().navigateSafely(
            this,
            HomeFragmentDirections.quickAdd(
                product = product,
                data = data
            )
        )
    }

    /**
     * Called from onPageViewIdChanged so that items already on screen are reported again under the
     * new page view. It makes two passes over the visible models, one for category see-all cards
     * and one for product cards.
     */
    private fun trackImpressions() {
        // The map lambda's parameter named viewModel shadows the fragment field only inside map;
        // the forEach that follows uses the fragment's HomeViewModel.
        visibleModels(binding.homeRecycler, binding.containerLayout)
            .filterIsInstance<HomeCategorySeeAllCardEpoxyViewModel_>()
            .map { viewModel -> viewModel.impression_CategoryImpressionInfo }
            .forEach { categoryImpressionInfo -> viewModel.reportCategoryImpression(categoryImpressionInfo) }

        // The visible-model list is computed again here instead of reusing the first pass, so each
        // pass filters a fresh snapshot.
        visibleModels(binding.homeRecycler, binding.containerLayout)
            .filterIsInstance<ProductCardViewModel_>()
            .map { viewModel -> viewModel.impression_ProductInfo }
            .forEach { productInfo -> viewModel.trackProductInfoImpression(productInfo) }
    }

    /**
     * Runs on every resume. The flag is cleared first so that a banner seen in an earlier resume
     * cannot suppress the refresh in this one. distinctUntilChanged drops repeated equal states,
     * and the returned LiveData is kept so onPause can remove exactly this observer.
     */
    private fun observeUserConsent() {
        consentBannerShown = false

        consentState = userConsent.consentState()
            .distinctUntilChanged()
            .also { it.observe(viewLifecycleOwner) { state -> onUserConsentStateChanged(state) } }
    }

    /**
     * LiveData hands its latest value to a new observer, so the current state is replayed on every
     * resume. For example, if consent was already completed, the flag is false, so refresh(true)
     * runs on each resume. A sequence of Displayed then Completed gives one refresh(false) and no
     * refresh(true). The else Unit keeps the when an expression that is Unit on every branch.
     */
    private fun onUserConsentStateChanged(userConsentState: UserConsentState) = when (userConsentState) {
        UserConsentState.ConsentBannerDisplayed -> {
            consentBannerShown = true
            viewModel.refresh(false)
        }
        UserConsentState.ConsentProcessCompleted -> {
            if (!consentBannerShown)
                viewModel.refresh(true)
            else
                Unit
        }
        UserConsentState.ConsentBannerNotDisplayed -> Unit
    }

    /**
     * Collection is tied to the view lifecycle and, through flowWithLifecycle, runs only while the
     * view is at least started. The slot read from the arguments is then handed to the view model,
     * possibly null.
     */
    private fun setupBookedSlotNotification() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.notificationFlow
                .filterNotNull()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    // Removing the key stops a recreated view from emitting the same slot again,
                    // because the arguments bundle outlives the view.
                    arguments?.remove("extraBookedSlot")
                }
        }
        // getParcelable returns null when the key is absent, and that null is still passed to
        // emitBookedSlot.
        viewModel.emitBookedSlot(arguments?.getParcelable<BookedSlot>("extraBookedSlot"))
    }

    /**
     * The request key must match the one the quick-add screen sets its result under. The bundle is
     * read under "arg_quick_add_result".
     */
    private fun setupQuickAddResultListener() {
        setFragmentResultListener("quick_add_request") { _, bundle ->
            val result = bundle.getParcelable<QuickAddResult?>("arg_quick_add_result")
            // A missing result reaches the view model as null; no filtering happens here.
            viewModel.reportQuickAddResult(result)
        }
    }

    /**
     * Creates the controller, registers every callback group, adds the item decorations, and only
     * then attaches the controller to the recycler. Every callback reads pageViewId when it fires.
     */
    private fun setupController() {
        controller = controllerProvider.get().apply {
            setCardBannerCallbacks(
                object : ProductCardBannerCallbacks {
                    // Both banner callbacks convert the Epoxy banner back to the domain type
                    // through toProductsAdBanner before reporting.
                    override fun onBannerClicked(index: Int, banner: ProductsAdBannerEpoxy, bannerImageUrl: String) {
                        viewModel.reportProductsAdBannerImpression(pageViewId, index, banner.toProductsAdBanner(), bannerImageUrl)
                    }

                    override fun onBannerOpened(index: Int, banner: ProductsAdBannerEpoxy, bannerImageUrl: String) {
                        viewModel.openAdBanner(pageViewId, index, banner.toProductsAdBanner(), bannerImageUrl)
                    }
                }
            )
            setCallbacks(
                object : HomeController.Callbacks {
                    // Only forwards the product with the current page view id; any navigation
                    // comes back later as a NavTarget handled in renderState.
                    override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
                        viewModel.showProductBottomSheet(pageViewId, product, analyticsData)
                    }

                    override fun onProductImpression(product: ProductItem, sequence: Int, productId: ProductId) = Unit

                    override fun onProductDecreaseClicked(
                        product: ProductItem,
                        sectionEngine: String?,
                        analyticsData: AnalyticsProductListData
                    ) {
                        viewModel.decreaseProductQuantity(pageViewId, product, analyticsData)
                    }

                    override fun onOrderClicked(
                        orderReference: OrderReference,
                        status: String,
                        isOrderEditable: Boolean?
                    ) {
                        // reportOrderEvent returns the id that becomes the order screen's source.
                        // With no page view yet, nothing is reported and null is passed as the
                        // source, but the order still opens.
                        val sourcePageViewId = pageViewId
                            ?.let { pageViewId -> viewModel.reportOrderEvent(pageViewId, listOf(orderReference), status, isOrderEditable) }

                        openOrderDetails(orderReference, sourcePageViewId, PageViewEvent.Source.HOME_PAGE_CARD)
                    }

                    override fun onProductDetailsClicked(
                        product: ProductItem,
                        sequence: Int,
                        analyticsData: AnalyticsProductListData
                    ) {
                        viewModel.openProductDetails(product, sequence, analyticsData)
                    }

                    // Jumps straight to the adapter position without smooth scrolling;
                    // onSectionPositioned does the same.
                    override fun onScrollToPosition(position: Int) {
                        binding.homeRecycler.scrollToPosition(position)
                    }

                    override fun onLoginClicked() {
                        viewModel.reportLocationClick(EventLocation.Login, pageViewId)
                        viewModel.reportHomePageShown()

                        // Request code 60 matches the NavTarget.Login branch in renderState.
                        // onActivityResult acts only on 120, so login results are not handled
                        // here.
                        authenticationLauncher.login(
                            fragment = this@HomeFragment,
                            requestCode = 60
                        )
                    }

                    override fun onFailedPaymentsClicked() {
                        viewModel.openFailedPayments()
                    }

                    override fun onProductCardImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
                        viewModel.trackProductInfoImpression(impression)
                    }

                    override fun onDismissNotifications() {
                        viewModel.dismissNotifications()
                    }

                    override fun onEditingOrderClicked(
                        orderReference: OrderReference,
                        status: String,
                        isOrderEditable: Boolean?
                    ) {
                        // The order event is reported only when an id exists, while the basket
                        // opens either way.
                        pageViewId
                            ?.let { pageViewId -> viewModel.reportOrderEvent(pageViewId, listOf(orderReference), status, isOrderEditable) }
                        shoppingNavigator.navigate(
                            BasketParams(
                                requireActivity(),
                                null,
                                false
                            )
                        )
                    }

                    override fun onShoppingListsClicked() {
                        // The id returned by the report becomes the pageViewId argument of the
                        // favorites container, which opens on its shopping lists tab.
                        val sourcePageViewId = pageViewId?.let { viewModel.reportListsPageOpened(it) }
                        val favoritesContainerFragmentArgs = FavoritesContainerFragmentArgs(
                            pageViewId = sourcePageViewId,
                            source = PageViewEvent.Source.HOME_PAGE_CARD,
                            startingTab = FavoritesContainerViewModel.FavoritesContainerTab.SHOPPING_LISTS
                        )
                        // Navigates to a whole nav graph by id, with the args passed as a bundle
                        // instead of a Directions object.
                        findNavController().navigateSafely(this@HomeFragment, R.id.favorites_container_nav, favoritesContainerFragmentArgs.toBundle())
                    }

                    override fun onSectionPositioned(position: Int) {
                        binding.homeRecycler.scrollToPosition(position)
                    }

                    override fun onCommunicationsBlockClicked(communicationsBlock: CommunicationsBlock) {
                        // Reporting needs a page view id, and navigation needs a deep link. A
                        // block with no deep link is still reported, but nothing opens.
                        val sourcePageViewId = pageViewId?.let { pageViewId -> viewModel.reportCommunicationsBlockShown(communicationsBlock, pageViewId) }
                        communicationsBlock.deepLink?.let { deepLinkUri ->
                            viewModel.navigateToCommunicationsBlockDeepLink(deepLinkUri, sourcePageViewId)
                        }
                    }

                    override fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
                        viewModel.navigateToAdBanner(banner, pageViewId, bannerImageUrl)
                    }

                    override fun onNextAvailableSlotClicked() {
                        viewModel.openBookSlot(pageViewId)
                    }

                    override fun onCategoryImpression(categoryImpression: CategoryImpressionInfo) {
                        viewModel.reportCategoryImpression(categoryImpression)
                    }

                    override fun onProductSelected(product: ProductItem, sequence: Int, productId: ProductId) = Unit

                    override fun onCategoryClicked(category: Category) {
                        // The returned id becomes the browse screen's sourceEventId. The category
                        // is pushed to tag history before navigating, and a category with a null
                        // name falls back to the generic browse title.
                        val tagPageViewId: UUID? = viewModel.reportCategorySelected(pageViewId, category)
                        tagHistory.add(category)
                        val title = category.name ?: getString(R.string.catalogue_tags_browse_activity_title)
                        findNavController().navigateSafely(
                            this@HomeFragment,
                            HomeFragmentDirections.browse(
                                title = title,
                                category = category,
                                categoryTilesClicked = true,
                                sourceEventId = tagPageViewId
                            )
                        )
                    }

                    override fun onPharmacyBadgeClicked() {
                        pharmacyBadgeAction.open(pageViewId, activity)
                    }

                    // Opens browse with only a title, so no category, tile flag or source id is
                    // passed.
                    override fun onSeeAllClicked() {
                        viewModel.reportHomePageEvent(pageViewId)

                        findNavController().navigateSafely(
                            this@HomeFragment,
                            HomeFragmentDirections.browse(
                                title = getString(R.string.catalogue_tags_browse_activity_title)
                            )
                        )
                    }

                    override fun onProductQuantityChanged(
                        delta: Int,
                        product: ProductItem,
                        sectionEngine: String?,
                        analyticsData: AnalyticsProductListData
                    ) {
                        // The delta is forwarded unchanged and tagged INPUT_QUANTITY. Single-step
                        // changes go through increaseProductQuantity and decreaseProductQuantity
                        // instead.
                        viewModel.changeBasketProductQuantity(
                            pageViewId = pageViewId,
                            product = product,
                            delta = delta,
                            addedByFunction = AddedByFunction.INPUT_QUANTITY,
                            analyticsData = analyticsData
                        )
                    }

                    override fun onBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
                        viewModel.reportBannerImpression(banner, pageViewId, bannerImageUrl, bannerIndex)
                    }

                    override fun onLoyaltyLinkClicked(url: String) {
                        viewModel.openLoyaltyPaymentUrl(url, pageViewId)
                    }

                    override fun onCardImpression(cardImpressionInfo: CardImpressionInfo) {
                        viewModel.reportCardImpression(cardImpressionInfo)
                    }

                    override fun onPromotionClicked(productItem: ProductItem, promotionReference: PromotionReference, index: Int, productListName: String, retailerPromotionReference: RetailerPromotionReference) {
                        viewModel.navigateToPromotion(pageViewId, productItem, index, promotionReference, productListName, retailerPromotionReference)
                    }

                    override fun onHeaderClicked() {}

                    override fun onBannerStateChanged(horizontalBannerState: HorizontalBannerState) {
                        viewModel.setHorizontalBannerState(horizontalBannerState)
                    }

                    override fun onProductPositioned(product: ProductItem, sequence: Int) = Unit

                    override fun onProductIncreased(
                        product: ProductItem,
                        sectionEngine: String?,
                        analyticsData: AnalyticsProductListData
                    ) {
                        viewModel.increaseProductQuantity(pageViewId, product, analyticsData)
                    }

                    override fun onTimeRestrictedProduct(timeRestrictedToastText: String) {
                        viewModel.showTimeRestrictedToast(timeRestrictedToastText)
                    }

                    // The click is reported only with an id, but the instant shop sheet opens
                    // regardless, with pageViewId possibly null in its args.
                    override fun onInstantShopClicked() {
                        pageViewId?.let { pageViewId ->
                            viewModel.reportInstantShopClick(pageViewId)
                        }

                        findNavController().navigateSafely(
                            this@HomeFragment,
                            actionId = R.id.instant_shop_dialog,
                            args = InstantShopBottomSheetFragmentArgs(pageViewId = pageViewId).toBundle()
                        )
                    }

                    // Request code 80 is not checked in onActivityResult either.
                    override fun onRegisterClicked() {
                        viewModel.reportLocationClick(EventLocation.Register, pageViewId)
                        viewModel.reportHomePageLeft()

                        authenticationLauncher.register(
                            fragment = this@HomeFragment,
                            requestCode = 80
                        )
                    }
                }
            )
            setQuickAddCallbacks(
                object : QuickAddCallbacks {
                    override fun onQuickAddClicked(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
                        viewModel.navigateToQuickAdd(productItem, analyticsProductListData)
                    }
                }
            )
            setRecipeComponentsCallbacks(
                object : HomeController.RecipeComponentsCallbacks {
                    override fun onRecipeComponentImpression(
                        index: Int,
                        component: RecipeComponentsOnHomePage.HomePageComponent
                    ) {
                        viewModel.reportRecipeComponentImpression(pageViewId, index, component)
                    }

                    override fun onRecipeComponentClicked(
                        index: Int,
                        component: RecipeComponentsOnHomePage.HomePageComponent
                    ) {
                        // The report's returned id is passed to whichever recipe screen opens. The
                        // entity type picks the destination: RECIPE and RECIPE_COLLECTION also
                        // need a non-null entity id and otherwise do nothing, and any other type
                        // is ignored.
                        val sourcePageViewId = pageViewId?.let { viewModel.reportRecipeComponentClick(component, it, index) }

                        when (component.entity.type) {
                            RecipeComponentsOnHomePage.HomePageEntity.Type.RECIPE_HOME_PAGE -> {
                                shoppingNavigator.navigate(
                                    RecipeToHomeLaunchParams(
                                        initiator = requireActivity(),
                                        navigationType = RecipesNavigationType.BROWSE_RECIPES,
                                        sourcePageViewId = sourcePageViewId
                                    )
                                )
                            }

                            RecipeComponentsOnHomePage.HomePageEntity.Type.RECIPE -> {
                                component.entity.id?.let { id ->
                                    shoppingNavigator.navigate(
                                        RecipeToRecipeDetailsParams(
                                            source = requireActivity(),
                                            recipeId = id,
                                            eventOriginTrace = sourcePageViewId
                                        )
                                    )
                                }
                            }

                            RecipeComponentsOnHomePage.HomePageEntity.Type.RECIPE_COLLECTION -> {
                                component.entity.id?.let { id ->
                                    shoppingNavigator.navigate(
                                        RecipeToRecipesCollectionParams(
                                            source = requireActivity(),
                                            collectionId = id,
                                            eventOriginTrace = sourcePageViewId
                                        )
                                    )
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            )
            // On a link click, the deep link is launched before the click is reported. Uri.parse
            // does not validate the string.
            setLegalFooterCallbacks(object : HomeController.LegalFooterCallbacks {
                override fun onLegalFooterImpression() {
                    viewModel.reportLegalFooterImpression(pageViewId)
                }

                override fun onLegalFooterLinkClicked(uri: String) {
                    launchDeepLink.launch(requireActivity(), Uri.parse(uri))
                    viewModel.reportLegalFooterClick(pageViewId, uri)
                }
            })
            // The lambda gives the cleaner the pending flag and resets it in one step.
            addModelBuildListener(
                EpoxyFopCleaner(binding.homeRecycler) {
                    // also returns the value read before the reset. For example, with
                    // refreshPending true the lambda returns true and leaves the field false, so
                    // the next build gets false.
                    refreshPending.also { refreshPending = false }
                }
            )
            // Rich text links and navigation bar clicks are ignored. A primary click only reports,
            // while a secondary click opens the component URL, if there is one, and then reports
            // the selection.
            setComponentisedAreaCallback(object : HomeController.ComponentisedAreaCallback {
                override fun onRichTextLinkClicked(uri: Uri, component: Component, richTextLinkIndex: Int) {}

                override fun onNavigationBarClicked(navigationBar: NavigationBar) {}

                override fun onComponentClicked(shopInShopId: String, component: Component) {
                    viewModel.reportComponentImpression(component)
                }

                override fun onComponentSecondaryClicked(shopInShopId: String, component: Component) {
                    // A blank URL skips the external open, but the selection is still reported on
                    // the next line.
                    if (component.url.isNotBlank()) {
                        externalUriService.open(requireActivity(), Uri.parse(component.url))
                    }

                    viewModel.reportComponentSelected(component)
                }
            })
        }

        // Four decorations are added, and each uses horizontal_screen_margin_applied as its
        // horizontal or start offset. The communications block decoration also takes separate top
        // and bottom dimensions.
        binding.homeRecycler.addItemDecoration(
            CommunicationsBlockOffsetPadding(
                horizontalPadding = resources.getDimensionPixelSize(R.dimen.horizontal_screen_margin_applied),
                verticalTopPadding = resources.getDimensionPixelSize(R.dimen.home_communication_banner_negative_top_padding),
                verticalBottomPadding = resources.getDimensionPixelSize(R.dimen.home_communication_banner_bottom_padding)
            )
        )

        binding.homeRecycler.addItemDecoration(
            HomeComponentisedAreaOffsetPadding(
                offsetStart = resources.getDimensionPixelSize(R.dimen.horizontal_screen_margin_applied)
            )
        )
        binding.homeRecycler.addItemDecoration(
            RecipesHomePageMediaNavigationOffsetPadding(
                offsetStart = resources.getDimensionPixelSize(R.dimen.horizontal_screen_margin_applied)
            )
        )
        binding.homeRecycler.addItemDecoration(
            CategoriesHomeComposeOffsetPadding(offsetStart = resources.getDimensionPixelSize(R.dimen.horizontal_screen_margin_applied))
        )

        // Stops RecyclerView from trying to keep the same item focused after each layout pass.
        binding.homeRecycler.preserveFocusAfterLayout = false
        // Attached last, after every callback and decoration is in place.
        binding.homeRecycler.setController(controller)
    }

    /**
     * Passes the product, its analytics data and the current page view id as the sheet's
     * arguments.
     */
    private fun openShoppingListsProductSheet(product: ProductItem, analyticsData: AnalyticsProductListData) {
        findNavController().navigateSafely(
            this,
            actionId = R.id.shopping_list_product_bottom_sheet_graph,
            args = ShoppingListsProductBottomSheetFragmentArgs(
                productItem = product,
                pageViewId = pageViewId,
                analyticsData = analyticsData
            ).toBundle()
        )
    }

    /**
     * One AdvertSegmentId per string, in order; an empty list gives an empty list.
     */
    private fun List<String>.toAdvertSegmentIds(): List<AdvertSegmentId> {
        return map { placementSegmentId -> AdvertSegmentId(placementSegmentId) }
    }

    /**
     * Rebuilds the domain banner from the Epoxy copy. sourceName goes straight through
     * ContentSource.valueOf, so a name that is not an exact constant throws
     * IllegalArgumentException. Null placement, format and alignment names stay null, and only the
     * target's url is carried over.
     */
    private fun ProductsAdBannerEpoxy.toProductsAdBanner(): ProductsAdBanner {
        return ProductsAdBanner(
            id = id,
            name = name,
            title = title,
            source = ContentSource.valueOf(sourceName),
            images = images.toBannerImages(),
            description = description,
            placement = placementName?.let { name -> BannerPlacement.valueOf(name) },
            segmentIds = segmentIds.toAdvertSegmentIds(),
            format = formatName?.let { name -> BannerFormat.valueOf(name) },
            position = position,
            alignment = alignmentName?.let { name -> BannerAlignment.valueOf(name) },
            target = target?.let { responsiveBanner ->
                ResponsiveBanner.Target(
                    url = responsiveBanner.url
                )
            }
        )
    }

    /**
     * Copies url, width and height through the constructor. safeArea is set afterwards through
     * apply, because it is not a constructor parameter.
     */
    fun List<BannerImageItem>.toBannerImages(): List<ProductsAdBanner.BannerImage> {
        return map { bannerImageItem ->
            ProductsAdBanner.BannerImage(
                uri = bannerImageItem.url,
                resolution = ProductsAdBanner.BannerResolution(
                    width = bannerImageItem.resolution.width,
                    height = bannerImageItem.resolution.height
                )
            ).apply { safeArea = bannerImageItem.safeArea }
        }
    }

    /**
     * Hands the raw string to UriLauncher without parsing it here.
     */
    private fun openWebBrowser(url: String) {
        uriLauncher.launch(url)
    }

    /**
     * The bundle keys must match the argument names of the orderDetailScreen destination.
     * isExternal is always false from this screen, and a null source id is stored as null.
     */
    private fun openOrderDetails(
        orderReference: OrderReference,
        sourcePageViewId: UUID?,
        source: PageViewEvent.Source
    ) {
        val params = bundleOf(
            "orderRef" to orderReference,
            "isExternal" to false,
            "sourcePageViewId" to sourcePageViewId,
            "source" to source
        )

        findNavController().navigateSafely(this, R.id.orderDetailScreen, params)
    }

    /**
     * Runs for every view state emission. One-shot fields are read through getContentIfNotHandled,
     * so a state delivered again, for example to a recreated view, neither repeats the toast nor
     * navigates twice. refreshPending is raised before setData so the flag is already set for the
     * build that call requests.
     */
    @Suppress("LongMethod")
    private fun renderState(state: HomeViewState) {
        if (state.basketShown?.getContentIfNotHandled() == true) {
            refreshPending = true
        }

        controller.setData(state)

        // The banner is shown and then made visible in a separate step.
        state.errorMessageEvent?.getContentIfNotHandled()?.let {
            binding.toastBanner.show(message = it, status = ToastBannerStatus.ERROR)
            binding.toastBanner.visibility = View.VISIBLE
        }

        // The target@ label lets the FailedPaymentsWarning branch return from this lambda when
        // failedPayments is null. No dialog opens then, even though the event has already been
        // consumed.
        state.navEvent?.getContentIfNotHandled()?.let target@{ target ->
            exhaustive(
                when (target) {
                    NavTarget.NewDelivery -> navigateToNewDelivery()
                    NavTarget.FailedPaymentsWarning -> {
                        val failedPayments = state.failedPayments ?: return@target
                        // Converted to Array<OrderReference?> to fit the dialog's argument type.
                        val orderReferences = failedPayments.orders.toTypedArray<OrderReference?>()
                        findNavController().navigateSafely(
                            this,
                            HomeFragmentDirections.failedPaymentsDialog(orderReferences, pageViewId)
                        )
                    }
                    NavTarget.Orders -> findNavController().navigateSafely(this, HomeFragmentDirections.orders())
                    is NavTarget.UpdateFailedPayment -> {
                        // Request code 120 is the only code onActivityResult reacts to.
                        startActivityForResult(
                            Intent()
                                .setClassName(requireContext(), UPDATE_FAILED_PAYMENT_ACTIVITY)
                                .putExtra("orderReference", target.orderReference),
                            120
                        )
                    }
                    is NavTarget.LaunchAdBannerDeepLink -> {
                        // Opens the banner URI tagged HOME_BANNER with the banner id as source;
                        // the communications block branch differs only in that id and tag.
                        externalUriService.openUri(
                            context = requireActivity(),
                            uri = target.uri,
                            eventSourceId = target.bannerId,
                            eventSource = PageViewEvent.Source.HOME_BANNER
                        )
                    }
                    is NavTarget.Login -> {
                        authenticationLauncher.login(
                            fragment = this@HomeFragment,
                            requestCode = 60
                        )
                    }
                    is NavTarget.GoToWebBrowser -> openWebBrowser(target.url)
                    is NavTarget.GoToPromotion -> {
                        findNavController().navigateSafely(
                            this,
                            actionId = R.id.nav_graph_promotion,
                            args = PromotionFragmentArgs(target.reference, target.promotionType, sourceEventId = target.sourceEventId).toBundle()
                        )
                    }
                    is NavTarget.ProductDetails -> requireActivity().startActivity(
                        productDetailActivityLauncher.getIntent(
                            context = requireActivity(),
                            retailerProductId = target.retailerProductReference,
                            contribution = target.quantity,
                            featured = target.isNewProduct,
                            analyticsData = target.analyticsData,
                            position = target.position
                        )
                    )
                    is NavTarget.ProductBottomSheet -> openShoppingListsProductSheet(target.product, target.analyticsData)
                    is NavTarget.LaunchCommunicationsBlockDeepLink -> {
                        externalUriService.openUri(
                            context = requireActivity(),
                            uri = target.uri,
                            eventSourceId = target.communicationsBlockId,
                            eventSource = PageViewEvent.Source.COMMUNICATION_BLOCK
                        )
                    }
                    is NavTarget.QuickAdd -> {
                        openQuickAdd(target.product, target.analyticsData)
                    }
                }
            )
        }
    }

    /**
     * Only the pair of request code 120 and result code 65 leads to the error message; every other
     * result is left to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 120 && resultCode == 65) {
            viewModel.showErrorMessage()
        }
    }

    /**
     * The authentication launcher is cleared with the fragment, not the view, because it is a
     * fragment-level injected field.
     */
    override fun onDestroy() {
        super.onDestroy()
        authenticationLauncher.clear()
    }

    /**
     * The quick-add callback is an anonymous object holding this fragment, and dropping it keeps
     * the controller from reaching the fragment after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        controller.setQuickAddCallbacks(null)
        viewModel.dismissNotification()
    }

    /**
     * The detach and the pause mirror the attach done in onResume.
     */
    override fun onPause() {
        super.onPause()
        epoxyVisibilityTracker.detach(binding.homeRecycler)
        viewModel.pauseImpressions()
        // The consent observer added in onResume goes too, so each resume observes once.
        consentState?.removeObservers(viewLifecycleOwner)
    }

    /**
     * observeUserConsent starts a fresh observation each time, and onPause removes it again.
     * ::pageViewId is a property reference, so the view model reads the current id whenever it
     * asks rather than a copy from this moment.
     */
    override fun onResume() {
        super.onResume()
        observeUserConsent()
        viewModel.setPageViewIdProvider(::pageViewId)
        epoxyVisibilityTracker.attach(binding.homeRecycler)
    }

    /**
     * Banner analytics are cleared first. Category impressions and page components are then
     * flushed under the current page view, and nothing is flushed if no id has been received.
     */
    override fun onStop() {
        super.onStop()
        viewModel.clearBannerAnalytics()
        pageViewId?.let {
            viewModel.reportCategoryImpressions(it)
            viewModel.reportPageComponents(it)
        }
    }

    /**
     * setupController must run before the view state is observed, because renderState uses the
     * lateinit controller. The notifications observer is bound to the fragment itself, not to
     * viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupController()

        viewModel.getViewState().observe(viewLifecycleOwner, ::renderState)
        viewModel.getDeviceRegistrationFailedEvents().observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                openDeviceRegistrationFailure()
            }
        }

        setupBookedSlotNotification()
        setupQuickAddResultListener()
        notificationsObserver.observe(this, viewModel)
    }

    /**
     * The id is stored first, so callbacks and the provider registered in onResume see it, and
     * then the items already on screen are reported under it.
     */
    override fun onPageViewIdChanged(pageViewId: UUID) {
        this.pageViewId = pageViewId
        viewModel.onNewPageView(pageViewId)
        trackImpressions()
    }

    private fun openDeviceRegistrationFailure() {
        findNavController().navigateSafely(this, HomeFragmentDirections.deviceRegistrationFailedDialog())
    }

    /**
     * The begin-checkout event is reported before the booking flow opens, so it is sent even if
     * navigation does not happen.
     */
    private fun navigateToNewDelivery() {
        viewModel.reportBeginCheckoutEvent()
        shoppingNavigator.navigate(
            CheckUserDetailsToBookParams(
                requireActivity(),
                null,
                false
            )
        )
    }
}
