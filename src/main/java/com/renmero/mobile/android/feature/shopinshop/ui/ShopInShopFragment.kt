/*
 * Hosts the shop-in-shop list. The view model is created from the url key argument, and an Epoxy
 * controller receives each state. State LiveData drives render, which sets the list data and the
 * toolbar title. Event LiveData drives one-shot navigation, and alternatives events show an error
 * or scroll. Controller callbacks go to the view model for tracking or start navigation.
 * setupRecyclerView must run before the observers, because render and onDestroyView use the
 * lateinit controller.
 */
package com.renmero.mobile.android.feature.shopinshop.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.renmero.mobile.android.ShowQuickAddDialogImpl
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.UriHandler
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.setToolbarTitle
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.databinding.FragmentShopInShopBinding
import com.renmero.mobile.android.feature.browse.ui.items.TagHistory
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.browse.navigation.PromotionActivityParams
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.shopinshop.navigation.ShopInShopParams
import com.renmero.mobile.android.lib.shopinshop.navigation.ShowNavigationBarMenuBottomSheet
import com.renmero.mobile.android.lib.shoppinglists.navigation.ActivityToShoppingListsProductParams
import com.renmero.mobile.android.service.ExternalUriService
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

/**
 * A shop-in-shop (brand store) page: its content sections above its products, in one list that the view model's
 * state drives. Opened with [ShopInShopParams] ([arguments]); its taps open products, promotions, links and the
 * navigation bar's menu sheet.
 */
@AndroidEntryPoint(ProductFragment::class)
class ShopInShopFragment : Hilt_ShopInShopFragment<ShopInShopViewModel>(), ShopInShopController.Callbacks {

    private val binding by viewBinding(FragmentShopInShopBinding::bind)

    @Inject
    lateinit var alternativesFragmentDelegate: AlternativesFragmentDelegate

    @Inject
    lateinit var bannerImagePresentationMapper: BannerImagePresentationMapper

    /**
     * A controller is fetched from this provider each time the view is created, in
     * setupRecyclerView.
     */
    @Inject
    lateinit var controllerProvider: Provider<ShopInShopController>

    @Inject
    lateinit var externalUriService: ExternalUriService

    @Inject
    lateinit var isFeatureEnabledUseCase: IsFeatureEnabledUseCase

    @Inject
    lateinit var navControllerProvider: NavControllerProvider

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var navigationBarMenuBottomSheet: ShowNavigationBarMenuBottomSheet

    @Inject
    lateinit var tagHistory: TagHistory

    @Inject
    lateinit var viewModelFactory: ShopInShopViewModel.Factory

    /**
     * Created lazily on first access from the url key stored by arguments(). A missing key becomes
     * "".
     */
    override val viewModel: ShopInShopViewModel by viewModels {
        ViewModelFactory(Provider { viewModelFactory.createViewModel(requireArguments().getString(ARG_URL_KEY).orEmpty()) })
    }

    /**
     * Set in setupRecyclerView. Reading it earlier, from render or onDestroyView, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ShopInShopController

    /**
     * replay = 1 keeps the last page view, so a collector of pageViewEvents() that subscribes
     * after the emit still receives it.
     */
    private val pageViewFlow = MutableSharedFlow<PageViewEvent>(replay = 1)

    override fun pageViewEvents(): Flow<PageViewEvent> = pageViewFlow

    /**
     * attachToRoot is false, so container only supplies layout params and the fragment manager
     * attaches the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentShopInShopBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comes before the observers, because render uses the controller this call sets.
        setupRecyclerView()
        // Runs on each view creation, so a view recreated from the back stack reports a new page
        // view.
        reportPageViewEvent()
        // The quick-add sheet opens on childFragmentManager and answers under these keys.
        childFragmentManager.setFragmentResultListener("quick_add_request", viewLifecycleOwner) { _, bundle ->
            viewModel.onQuickAddResult(bundle.getParcelable<QuickAddResult>("arg_quick_add_result"))
        }
        // Each state replaces the controller's data as a whole.
        viewModel.stateLiveData1.observe(viewLifecycleOwner) { render(it) }
        viewModel.eventLiveData1.observe(viewLifecycleOwner, EventObserver(::handleEvent))
        // Errors show a snackbar on the activity. ScrollToAlternatives asks the delegate bound in
        // setupRecyclerView to scroll.
        viewModel.alternativesLiveData1.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is IAlternativesViewModelDelegate.ProductAlternativesEvent.Error ->
                    SnackbarBuilder(requireActivity()).setMessage(event.message).show()
                IAlternativesViewModelDelegate.ProductAlternativesEvent.ScrollToAlternatives ->
                    alternativesFragmentDelegate.scrollToAlternatives()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so eligibility is checked again after
        // returning from any other screen.
        viewModel.refreshQuickAddEligibility()
    }

    override fun onDestroyView() {
        // Drops the controller's reference to the anonymous quick-add callback, which captures
        // this fragment. This happens before the view goes away.
        controller.quickAddCallback = null
        super.onDestroyView()
    }

    /**
     * Hands the list and the root container to the base fragment.
     */
    override fun initViews() {
        setRecyclerView(binding.shopInShopRecyclerView)
        setRootView(binding.container)
    }

    private fun render(state: ShopInShopState) {
        // The controller receives every kind of State, not only success. Its not-found and retry
        // callbacks are handled further down.
        val result = state.state
        controller.setData(result)
        if (result is ShopInShopState.State.SuccessfulResult) {
            // Title order: the title argument if not blank, then the page title if not blank, then
            // the page name. For example, an argument of "" and a title of "  " with the name
            // "Bio" show "Bio". The name can itself be "".
            val title = requireArguments().getString(ARG_TITLE)?.takeIf { it.isNotBlank() }
                ?: result.page.title?.takeIf { it.isNotBlank() } ?: result.page.name
            setToolbarTitle(title)
        }
    }

    private fun reportPageViewEvent() {
        // Source and source event id come back with getSerializable. A missing or mistyped value
        // becomes null.
        lifecycleScope.launch {
            pageViewFlow.emit(
                PageViewEvent(
                    pageId = PageId.SHOP_IN_SHOP,
                    source = requireArguments().getSerializable(ARG_SOURCE) as? PageViewEvent.Source,
                    sourceEventId = requireArguments().getSerializable(ARG_SOURCE_EVENT_ID) as? UUID,
                ),
            )
        }
    }

    private fun handleEvent(event: ShopInShopEvent) {
        // Each event type maps to exactly one action. ShowProductBottomSheet adds this fragment's
        // pageViewId to the params it opens.
        when (event) {
            is ShopInShopEvent.GoToPromotion -> navigator.navigate(
                PromotionActivityParams(requireActivity(), event.promotionId, event.promotionType, event.pageViewId),
            )
            is ShopInShopEvent.ProductClicked -> navigator.navigate(
                ProductDetailParams(
                    source = requireActivity(),
                    product = event.productReference,
                    quantity = event.quantity,
                    isAlternative = false,
                    promotedCampaign = event.promotedCampaign,
                    analyticsData = event.analyticsData,
                    position = event.position,
                ),
            )
            is ShopInShopEvent.ShowProductBottomSheet -> navigator.navigate(
                ActivityToShoppingListsProductParams(requireActivity(), pageViewId, event.product, event.analyticsData),
            )
            is ShopInShopEvent.LaunchEventSubCategoryDeeplink -> externalUriService.launchDeepLink(
                requireActivity(),
                event.uri,
                UriHandler.analyticsData(event.source, event.pageViewId),
            )
            is ShopInShopEvent.NavigateToQuickAdd ->
                ShowQuickAddDialogImpl().show(childFragmentManager, event.product, event.analyticsData)
        }
    }

    /**
     * Inside with, this is the RecyclerView, so the callbacks need this@ShopInShopFragment.
     */
    private fun setupRecyclerView() = with(binding.shopInShopRecyclerView) {
        controller = controllerProvider.get().also {
            it.setCallbacks(this@ShopInShopFragment)
            // Quick-add taps go to the view model rather than straight to the dialog.
            it.quickAddCallback = object : QuickAddCallbacks {
                override fun onQuickAddClicked(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) =
                    viewModel.navigateToQuickAdd(productItem, analyticsProductListData)
            }
            it.addModelBuildListener(EpoxyFopCleaner(this))
        }
        // The delegate gets the list and controller before the controller is set on the list and
        // the delegate is attached.
        alternativesFragmentDelegate.bind(this, controller)
        setController(controller)
        alternativesFragmentDelegate.attach(this)
        // Epoxy models receive visibility changes only while a tracker is attached to the list.
        EpoxyVisibilityTracker().attach(this)
    }

    override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
        // Each impression is reported twice: once as product info and once as a content-experience
        // impression.
        viewModel.reportInfoImpression(impression, isAlternativeProduct)
        viewModel.trackContentExperienceImpression(impression)
    }

    /**
     * The names cross over. onProductSelected calls viewModel.onProductClicked, while
     * onProductClicked below opens the bottom sheet.
     */
    override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) =
        viewModel.onProductClicked(product, sequence, analyticsData)

    override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) =
        viewModel.showProductBottomSheet(pageViewId, product, analyticsData)

    /**
     * delta is passed on unchanged, and sectionEngine becomes addedFromSection.
     */
    override fun onQuantityChanged(delta: Int, product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        viewModel.trackBasketQuantityChange(pageViewId, product, delta, addedFromSection = sectionEngine, analyticsData = analyticsData)

    override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        viewModel.trackProductAddition(pageViewId, product, sectionEngine, analyticsData)

    /**
     * An alternative that is added is tracked the same way as an ordinary addition.
     */
    override fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        viewModel.trackProductAddition(pageViewId, product, sectionEngine, analyticsData)

    override fun onRemoveFromBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        viewModel.trackProductRemoval(pageViewId, product, sectionEngine, analyticsData)

    /**
     * These callbacks carry no list name or section, so the analytics data is built from null and
     * the product's indexInAll.
     */
    override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) =
        viewModel.trackProductAddition(pageViewId, product, null, AnalyticsProductListData(null, productId.indexInAll))

    override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) =
        viewModel.trackProductRemoval(pageViewId, product, null, AnalyticsProductListData(null, productId.indexInAll))

    override fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) = viewModel.onPromotionClicked(pageViewId, productItem, promotionReference, index, productListName, retailerPromotionReference)

    /**
     * Only productId is used; product and sequence are ignored.
     */
    override fun onAlternativesClick(product: ProductItem, sequence: Int, productId: ProductId) =
        viewModel.onAlternativesRequested(productId)

    /**
     * Closing the alternatives calls retryAlternatives on the view model.
     */
    override fun onAlternativesClosed() = viewModel.retryAlternatives()

    override fun onTimeRestrictedProductClicked(timeRestrictedToastText: String) =
        viewModel.showTimeRestrictedToast(timeRestrictedToastText)

    /**
     * activity is the fragment's nullable host and is passed on as is.
     */
    override fun onPharmacyBadgeClicked() = pharmacyBadgeAction.open(pageViewId, activity)

    override fun onComponentClicked(shopInShopId: String, component: Component) = viewModel.trackComponentClick(component)

    /**
     * A secondary click is reported as an impression of that component, together with the page id.
     */
    override fun onComponentSecondaryClicked(shopInShopId: String, component: Component) =
        viewModel.onComponentImpression(shopInShopId, component)

    override fun onRichTextLinkClicked(uri: Uri, component: Component, richTextLinkIndex: Int) {
        // The click is tracked first. The link then opens with empty analytics data, unlike
        // LaunchEventSubCategoryDeeplink.
        viewModel.onRichTextLinkClicked(uri, component, richTextLinkIndex)
        externalUriService.launchDeepLink(requireActivity(), uri, emptyMap())
    }

    override fun onNavigationBarClicked(navigationBar: NavigationBar) {
        viewModel.trackNavigationBarClick(navigationBar)
        // The click is tracked first. The menu then opens on the child fragment manager with the
        // ShopInShop category type.
        navigationBarMenuBottomSheet.showNavigationBarMenu(childFragmentManager, navigationBar, CategoryType.ShopInShop, pageViewId)
    }

    override fun onNotFoundClicked() {
        // The not-found row goes back up the navigation graph.
        navControllerProvider.get(this).navigateUp()
    }

    /**
     * A retry asks the view model to load the page again.
     */
    override fun onRetryClicked() = viewModel.reloadShopInShop()

    companion object {
        // These keys are shared by arguments() and every reader in this class, so a key changed in
        // one place breaks lookups in the other.
        private const val ARG_URL_KEY = "shopInShopUrlKey"
        private const val ARG_TITLE = "title"
        // Source and source event id are read back with getSerializable, so the values bundleOf
        // stores for them must be Serializable. Null params are stored as null.
        private const val ARG_SOURCE = "source"
        private const val ARG_SOURCE_EVENT_ID = "sourceEventId"

        /** The arguments of the page that [params] open. */
        fun arguments(params: ShopInShopParams): Bundle = bundleOf(
            ARG_URL_KEY to params.shopInShopUrlKey,
            ARG_TITLE to params.title,
            ARG_SOURCE to params.source,
            ARG_SOURCE_EVENT_ID to params.sourceEventId,
        )
    }
}
