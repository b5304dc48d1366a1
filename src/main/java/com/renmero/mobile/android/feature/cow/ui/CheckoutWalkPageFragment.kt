/*
 * Shows one page of a multi-page checkout walk as a product grid, sharing an activity-scoped
 * CheckoutWalkViewModel with the other pages. onViewCreated builds a page controller from the
 * injected factory, reads the page index from the arguments, wires the product callbacks and grid,
 * and then observes the view model state, re-rendering the page at that index whenever the state
 * carries basket info. Grid actions such as basket changes, product and promotion clicks and
 * shopping list adds go to the view model or the navigator, tagged with the page index or the
 * current page view id. Each resume tracks a page view and replays it through a one-slot shared
 * flow, and each pause pauses impressions.
 */
package com.renmero.mobile.android.feature.cow.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.renmero.mobile.android.core.carousel.MaxAmountOfItemsPerScreen
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.promotionTypeOf
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.cow.R
import com.renmero.mobile.android.feature.cow.databinding.FragmentCheckoutWalkPageBinding
import com.renmero.mobile.android.lib.cow.domain.model.CheckoutWalk
import com.renmero.mobile.android.lib.cow.ui.model.CheckoutWalkUI
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import com.renmero.mobile.android.lib.promotion.navigation.CheckoutWalkPageToPromotionParams
import com.renmero.mobile.android.lib.shoppinglists.navigation.FragmentToShoppingListsProductParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_CheckoutWalkPageFragment as a subclass of ProductFragment, and this class
 * extends that generated base with its own view model type.
 */
@AndroidEntryPoint(ProductFragment::class)
internal class CheckoutWalkPageFragment : Hilt_CheckoutWalkPageFragment<CheckoutWalkViewModel>() {

    @Inject
    lateinit var controllerWalkPageFactory: CheckoutWalkPageController.Factory

    /**
     * A new controller is created in every onViewCreated, so it lives with the view; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: CheckoutWalkPageController

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var basketManager: BasketManager

    /**
     * Scoped to the activity, so every page fragment of the walk shares one view model and its
     * state.
     */
    override val viewModel: CheckoutWalkViewModel by activityViewModels()
    /**
     * Never reset, so page tracking runs once per fragment instance even if its view is recreated;
     * fopCleanerAdded, by contrast, is reset with each view.
     */
    private var pageShown = false
    private var fopCleanerAdded = false

    /**
     * Runs on every resume. The page name falls back to the CHECKOUT_WALK id when the view model
     * has none for this index, and the host activity must be a CheckoutWalkActivity or the casts
     * throw ClassCastException.
     */
    private fun reportPageView() {
        lifecycleScope.launch {
            val pageName = viewModel.getPageNameAt(pageIndex)
            val pageViewEvent = PageViewEvent(
                pageId = PageId.CHECKOUT_WALK,
                pageName = pageName ?: PageId.CHECKOUT_WALK.id,
                source = (activity as CheckoutWalkActivity).source,
                sourceEventId = (activity as CheckoutWalkActivity).sourceEventId,
            )
            // A non-null result from tracking is handed to setPageViewId; a null result leaves the
            // page view id untouched.
            viewModel.trackPageView(pageViewEvent)?.let(::setPageViewId)

            // Emitted only after tracking, so a collector sees the event once any new id has been
            // set.
            pageViewFlow.emit(pageViewEvent)
        }
    }

    /**
     * replay = 1 lets a collector that subscribes after a resume still receive the latest page
     * view event.
     */
    private val pageViewFlow = MutableSharedFlow<PageViewEvent>(replay = 1)

    override fun pageViewFlow() = pageViewFlow

    /**
     * Throws IllegalStateException if read before onViewCreated assigns it from the arguments.
     */
    private var pageIndex: Int by Delegates.notNull()

    private fun setupRecyclerView() {
        controller.callbacks = object : ProductCallbacks {
            override fun onScrollToPosition(position: Int) {
                binding.productsRecyclerView.scrollToPosition(position)
            }

            // Paging is not used here, so reaching the end of the list does nothing.
            override fun onScrolledToEnd() = Unit

            override fun onTimeRestrictedProductClicked(timeRestrictedToastText: String) {
                viewModel.showTimeRestrictedToast(timeRestrictedToastText)
            }

            override fun onProductClicked(
                product: ProductItem,
                sequence: Int,
                analyticsData: AnalyticsProductListData
            ) {
                showProductDetail(product, analyticsData, sequence)
            }

            override fun onProductAttached(product: ProductItem, sequence: Int, productId: ProductId) {
            }

            override fun onProductLongClicked(product: ProductItem, sequence: Int) {
            }

            override fun onProductDetached(product: ProductItem, sequence: Int, productId: ProductId) {
            }

            override fun onAddToBasket(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData
            ) {
                // The page index goes with every basket change so the view model can attribute it
                // to this page.
                viewModel.increaseProductQuantity(
                    product = product,
                    sectionEngine = sectionEngine,
                    pageIndex = pageIndex,
                    analyticsData = analyticsData
                )
            }

            override fun onProductImpression(
                impression: ProductInfo,
                isAlternativeProduct: Boolean
            ) {
                viewModel.reportInfoImpression(
                    impression = impression,
                    isAlternativeProduct = isAlternativeProduct
                )
            }

            override fun onPharmacyBadgeClicked() {
                pharmacyBadgeAction(pageViewId, activity)
            }

            override fun onPromotionClicked(
                productItem: ProductItem,
                promotionReference: PromotionReference,
                index: Int,
                productListName: String,
                retailerPromotionReference: RetailerPromotionReference
            ) {
                // The let result is whatever trackPromotionClick returns, or null when there is no
                // page view id yet; also receives that value, so navigation to the promotion
                // always happens, with a null origin id in the second case.
                val analyticsActionId = pageViewId
                analyticsActionId?.let {
                    viewModel.trackPromotionClick(
                        pageViewId = it,
                        productItem = productItem,
                        promotionReference = promotionReference,
                        index = index,
                        productListName = productListName,
                        retailerPromotionReference = retailerPromotionReference
                    )
                }.also { originAnalyticsActionId ->
                    navigator.navigate(
                        CheckoutWalkPageToPromotionParams(
                            activity = requireActivity(),
                            promotionReference = promotionReference,
                            type = promotionTypeOf(productItem),
                            originAnalyticsActionId = originAnalyticsActionId
                        )
                    )
                }
            }

            override fun onProductListInteraction() {
                viewModel.clearNotification()
            }

            override fun onRemoveFromBasket(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData
            ) {
                viewModel.decreaseProductQuantity(
                    product = product,
                    sectionEngine = sectionEngine,
                    pageIndex = pageIndex,
                    analyticsData = analyticsData
                )
            }

            override fun onQuantityChanged(
                delta: Int,
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData
            ) {
                // Typed quantities arrive as a delta and are tagged INPUT_QUANTITY, unlike the
                // plus and minus buttons above.
                viewModel.addProductToBasket(
                    product = product,
                    sectionEngine = sectionEngine,
                    delta = delta,
                    pageIndex = pageIndex,
                    addedByFunction = AddedByFunction.INPUT_QUANTITY,
                    analyticsData = analyticsData
                )
            }

            override fun onAddToShoppingList(product: ProductItem, analyticsData: AnalyticsProductListData) {
                addToShoppingList(product, analyticsData)
            }
        }

        binding.productsRecyclerView.apply {
            // One column count feeds both the controller and the GridLayoutManager, and the
            // controller's spanSizeLookup is installed, so the span sizes the controller computes
            // match the grid's columns.
            val numberOfColumns = computeSpanCount()
            controller.setSpanCount(numberOfColumns)
            layoutManager = GridLayoutManager(context, numberOfColumns).also {
                it.spanSizeLookup = controller.spanSizeLookup
            }
            setController(controller)
        }
    }

    private fun addToShoppingList(
        productItem: ProductItem,
        analyticsProductListData: AnalyticsProductListData
    ) {
        navigator.navigate(
            FragmentToShoppingListsProductParams(
                fragment = this,
                eventOriginTrace = pageViewId,
                product = productItem,
                analyticsData = analyticsProductListData
            )
        )
    }

    override fun initViews() {
        setRootView(binding.root)
        setRecyclerView(binding.productsRecyclerView)
    }

    /**
     * The item width in pixels, read from a dimension resource, goes through
     * MaxAmountOfItemsPerScreen.calculate, and the result is used unchanged as the column count.
     */
    private fun computeSpanCount(): Int {
        val maxItemsPerScreen =
            MaxAmountOfItemsPerScreen.calculate(
                requireContext().resources.getDimensionPixelSize(
                    R.dimen.checkout_walk_product_item_width
                ),
                requireContext().resources
            )
        return maxItemsPerScreen
    }

    private fun showProductDetail(
        productItem: ProductItem,
        productListAnalyticsData: AnalyticsProductListData,
        indexInSection: Int
    ) =
        navigator.navigate(
            ProductDetailParams(
                source = requireActivity(),
                product = productItem.retailerProductReference,
                quantity = basketManager.getQuantityRestrictionValue(
                    productItem.quantityRestrictionGroup?.id
                ),
                isAlternative = false,
                promotedCampaign = productItem.promotedCampaign,
                analyticsData = productListAnalyticsData,
                position = indexInSection
            )
        )

    private fun setPageData(checkoutWalk: CheckoutWalkUI, productUIConfigs: ProductUIConfigs?) {
        // Throws IndexOutOfBoundsException if the walk has fewer pages than pageIndex, and
        // ClassCastException if that entry is not a CheckoutWalkPage.
        val page = checkoutWalk.pages[pageIndex] as CheckoutWalk.CheckoutWalkPage
        // The cleaner is attached only once per controller
        if (page.hasFopProducts && !fopCleanerAdded) {
            controller.addModelBuildListener(EpoxyFopCleaner(binding.productsRecyclerView))
            fopCleanerAdded = true
        }

        // Assigned before setData, so the page data handed to the controller is rendered with the
        // current continue-button flag.
        controller.shouldShowContinueButton = checkoutWalk.showContinueButton
        controller.setData(page, productUIConfigs)

        // Page tracking fires on the first render only, not on later state updates such as basket
        // changes.
        if (!pageShown) {
            viewModel.trackCheckoutWalkPages(page, pageIndex)
            pageShown = true
        }
    }

    private fun renderState(state: CheckoutWalkViewModel.State) {
        // Other states are ignored, so the grid keeps its last content until basket info arrives
        // again.
        if (state is CheckoutWalkViewModel.State.CheckoutWalkWithBasketInfo) {
            setPageData(state.checkoutWalk, state.productUIConfigs)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentCheckoutWalkPageBinding.inflate(inflater).root

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches this fragment's callbacks from the controller once the view and its binding are
        // gone.
        controller.callbacks = null
    }

    override fun onPause() {
        super.onPause()

        // Impressions stop counting while the page is not in the foreground.
        viewModel.pauseImpressions()
    }

    override fun onResume() {
        super.onResume()

        reportPageView()
    }

    private val binding by viewBinding(FragmentCheckoutWalkPageBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new view gets a fresh controller, whose checkout button asks the shared view model
        // to move to the next step.
        controller = controllerWalkPageFactory.create(
            onCheckoutButtonClicked = View.OnClickListener {
                viewModel.emitNavigateNext()
            }
        )
        // Reset because the new controller has no FOP cleaner yet, and setPageData should attach
        // one to it when needed.
        fopCleanerAdded = false

        // Must be set before the state observer and any callbacks run, since they all read
        // pageIndex; getInt returns 0 if the argument is missing.
        pageIndex = requireArguments().getInt(KEY_CHECKOUT_WALK_PAGE_INDEX)
        setupRecyclerView()

        // Bound to viewLifecycleOwner, so updates stop at onDestroyView and resume with the next
        // view.
        viewModel.stateData.observe(viewLifecycleOwner) {
            renderState(it)
        }
    }

    companion object {
        private const val KEY_CHECKOUT_WALK_PAGE_INDEX = "KEY_CHECKOUT_WALK_PAGE_INDEX"

        /**
         * The index is stored in the arguments Bundle rather than a field, so it survives fragment
         * recreation and is read back in onViewCreated.
         */
        fun newInstance(pageIndex: Int) =
            CheckoutWalkPageFragment().apply {
                arguments = Bundle()
                    .apply { putInt(KEY_CHECKOUT_WALK_PAGE_INDEX, pageIndex) }
            }
    }
}
