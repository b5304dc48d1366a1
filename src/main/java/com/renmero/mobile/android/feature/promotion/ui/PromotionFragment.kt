/*
 * Shows a single promotion page and keeps it in step with PromotionViewModel. View states switch
 * between the loading, error and success containers. A success state fills the header, the
 * optional horizontal banner, the bundle or combination progress bar and the add-all button, then
 * gives the state to PromotionController, which builds the list. Taps in the list come back
 * through PromotionController.Callbacks and go to the view model. The view model answers with
 * one-shot events, which this class turns into navigation, dialogs, login or page-view reporting.
 * The collapsing app bar is worked out again after the list is measured and whenever its model
 * count changes.
 */
package com.renmero.mobile.android.feature.promotion.ui

import android.animation.StateListAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.toPromotionType
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.common.ui.BottomNavigationContainer
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider
import com.renmero.mobile.android.core.util.boundingBox
import com.renmero.mobile.android.core.util.epoxy.EpoxyFopCleaner
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.core.util.navigation.navigateSafelyById
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.promotion.R
import com.renmero.mobile.android.feature.promotion.databinding.FragmentPromotionBinding
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.compose.HorizontalBanners
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import com.renmero.mobile.android.lib.missingitems.domain.model.AddAllToBasketResult
import com.renmero.mobile.android.lib.missingitems.navigation.MissingItemsFragmentNavigationParams
import com.renmero.mobile.android.lib.missingitems.ui.MissingItemsNavigationEvent
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.ProductFragment
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailParams
import com.renmero.mobile.android.lib.promotion.domain.Promotion
import com.renmero.mobile.android.lib.promotion.domain.PromotionPageType
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.shoppinglists.navigation.FragmentToShoppingListsProductParams
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.BasketProduct
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Product-list fragment for one promotion, opened with PromotionFragmentArgs. Dependencies are
 * field-injected, so none of the lateinit fields below can be used before Hilt injects them at
 * attach.
 */
@AndroidEntryPoint(ProductFragment::class)
internal class PromotionFragment : Hilt_PromotionFragment<PromotionViewModel>() {

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    @Inject
    lateinit var controller: PromotionController

    @Inject
    lateinit var promotionProgressMapper: PromotionProgressMapper

    @Inject
    lateinit var navControllerProvider: NavControllerProvider

    @Inject
    lateinit var shoppingNavigator: ShoppingNavigator

    @Inject
    lateinit var showSortDialog: ShowSortDialog

    @Inject
    lateinit var showFilterDialog: ShowFilterDialog

    @Inject
    lateinit var alternativesFragmentDelegate: AlternativesFragmentDelegate

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    /**
     * Set in onAttach only when the host context implements BottomNavigationContainer; while it
     * stays null, hideBottomNavIfNeeded has no effect.
     */
    private var bottomNavigationContainer: BottomNavigationContainer? = null

    override val viewModel: PromotionViewModel by viewModels()
    /**
     * With replay = 1, a collector of pageViewEvents() that subscribes after reportPageViewEvent
     * has emitted still receives the most recent event.
     */
    val eventFlow = MutableSharedFlow<PageViewEvent>(replay = 1)

    override fun pageViewEvents(): Flow<PageViewEvent> = eventFlow

    /**
     * Resolved on first use, so it is only read from callbacks that run after the fragment is
     * attached.
     */
    private val navController: NavController by lazy { navControllerProvider.get(this) }
    private val args: PromotionFragmentArgs by navArgs()

    private val binding: FragmentPromotionBinding by viewBinding(FragmentPromotionBinding::bind)

    /**
     * True until the first progress update, so that update is drawn without animation. It is
     * written to the saved state and restored from it, so a recreated view does not repeat the
     * instant set.
     */
    private var firstLoad = true
    /**
     * Copies the default elevation animator of a new AppBarLayout. createLayoutTriple sets the app
     * bar's animator to null when nothing needs to scroll, so this copy is how it is put back.
     */
    private val stateListAnimator: StateListAnimator by lazy { AppBarLayout(requireContext()).stateListAnimator }
    /**
     * Compose state read by HorizontalBanners through isVisible; writing it in setLoaderOpaque
     * recomposes the banner.
     */
    private val opaqueState = mutableStateOf<Boolean>(true)
    private val isLoaderOpaque: Boolean get() = opaqueState.value
    /**
     * Held as one instance so setupHorizontalBanner can remove it before adding it again. Without
     * that, each success state would stack another listener.
     */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        onAppBarOffsetChanged(appBarLayout, verticalOffset)
    }

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    /**
     * Hands the list to the ProductFragment machinery through setRecyclerView.
     */
    override fun initViews() {
        setRecyclerView(binding.promotionRecyclerView)
    }

    /**
     * The first call sets old and new to the same value, so nothing animates; later calls animate
     * from the bar's current value. Example: a target of 3 with 1 item gives 1 of 3 at once, and a
     * later update to 2 animates from 1 to 2.
     */
    private fun updateProgress(amountToTarget: Int, numberOfAvailableItems: Int) {
        if (firstLoad) {
            binding.promotionProgress.setProgress(
                largestValue = amountToTarget,
                newValue = numberOfAvailableItems,
                oldValue = numberOfAvailableItems,
            )
        } else {
            binding.promotionProgress.animateProgress(
                largestValue = amountToTarget,
                newValue = numberOfAvailableItems,
            )
        }
        firstLoad = false
    }

    /**
     * The button layout appears only for an available Bundle page, and the click listener is set
     * only in that case; every other page type hides the layout.
     */
    private fun updateButtonLayout(promotion: Promotion) {
        val isBundle = promotion.pageType is PromotionPageType.Bundle
        val isLayoutVisible = (isBundle && promotion.isAvailable)

        if (isLayoutVisible) {
            setupBackButton()
        }

        binding.buttonLayout.isVisible = isLayoutVisible
    }

    /**
     * The title layout is filled and shown only while SMP_HEADER_REDUCTION_TITLE is off; when the
     * flag is on, the layout keeps its inflated visibility.
     */
    private fun updateTitle() {
        if (!isFeatureEnabled(FeatureFlag.SMP_HEADER_REDUCTION_TITLE)) {
            binding.titleLayout.title.text = getString(R.string.promotion_title)
            binding.titleLayout.root.isVisible = true
        }
    }

    private fun updatePromotionHeader(promotion: Promotion) {
        binding.promotionHeader.bind(
            promotion = promotion.promotionDetails,
            progressModel = promotion.progressData,
            isSmpHeaderAa91NewProgressEnabled = promotion.presentationModes.includes(PresentationMode.MUTE_STYLE),
            backgroundColor = R.color.helper_cream,
        )
    }

    /**
     * Bundle and Combination pages share the same progress bar and differ only in their label
     * strings. Any other page type hides the bar and drops the header's bottom margin.
     */
    private fun updateProgressForType(promotion: Promotion) {
        when (val pageType = promotion.pageType) {
            is PromotionPageType.Bundle -> updateProgressIndicator(
                inProgressDescription = R.string.bundle_progress_label,
                inProgressAccessibilityDescription = R.string.bundle_progress_content_description,
                itemGroups = promotion.itemGroups,
                showProgress = promotion.isAvailable
            )
            is PromotionPageType.Combination -> updateProgressIndicator(
                inProgressDescription = R.string.combination_progress_label,
                inProgressAccessibilityDescription = R.string.combination_progress_content_description,
                itemGroups = promotion.itemGroups,
                showProgress = promotion.isAvailable
            )
            else -> hideProgress()
        }
    }

    /**
     * For an available promotion, the bar's maximum comes from mapDenominator and its position
     * from mapPosition, both over the same item groups. Otherwise the bar shows its unavailable
     * state rather than being hidden.
     */
    private fun updateProgressIndicator(
        @StringRes inProgressDescription: Int,
        @StringRes inProgressAccessibilityDescription: Int,
        itemGroups: List<*>,
        showProgress: Boolean,
    ) {
        if (showProgress) {
            binding.promotionProgress.apply {
                setInProgressDescription(inProgressDescription)
                setInProgressAccessibilityDescription(inProgressAccessibilityDescription)
                updateProgress(
                    promotionProgressMapper.mapDenominator(itemGroups),
                    promotionProgressMapper.mapPosition(itemGroups),
                )
            }
        } else {
            binding.promotionProgress.showUnavailableState()
        }
    }

    /**
     * The banner is shown only when the state is non-null and has at least one banner. The Compose
     * content is set again on every success state. The click and load callbacks read pageViewId
     * when they fire, so they pick up later page-view IDs.
     */
    private fun setupHorizontalBanner(horizontalBannerState: HorizontalBannerState?) {
        if (horizontalBannerState != null && horizontalBannerState.banners.isNotEmpty()) {
            binding.horizontalBanner.isVisible = true
            binding.horizontalBanner.setContent {
                SaltTheme {
                    HorizontalBanners(
                        modifier = Modifier
                            .padding(
                                start = SaltTheme.spacing.spacingO0,
                                top = SaltTheme.spacing.spacingS0,
                                end = SaltTheme.spacing.spacingO0,
                                bottom = SaltTheme.spacing.spacingO0,
                            ),
                        horizontalBannerState = horizontalBannerState,
                        onBannerClick = { banner, screenUrl, position ->
                            viewModel.onBannerClicked(pageViewId, banner, screenUrl, position)
                        },
                        onBannerLoaded = { banner, screenUrl, position ->
                            viewModel.onBannerViewed(pageViewId, banner, screenUrl, position)
                        },
                        onHorizontalBannerStateChange = { viewModel.setHorizontalBannerState(it) },
                        isStatic = true,
                        isVisible = isLoaderOpaque,
                    )
                }
            }

            // Removing before adding keeps exactly one offset listener, however many success
            // states arrive.
            binding.appBarLayout.removeOnOffsetChangedListener(appBarOffsetListener)
            binding.appBarLayout.addOnOffsetChangedListener(appBarOffsetListener)
        } else {
            // When the banner is hidden, the offset listener is not touched, so a listener added
            // earlier keeps running.
            binding.horizontalBanner.isGone = true
        }
    }

    /**
     * Turns app bar scroll into a visibility flag for the banner. Integer division gives the
     * scroll percentage, which is scaled by header height over banner height. Example: range 400,
     * offset -100 gives 25; header 300 and banner 150 give 300 / 150 × 25 = 50, which is not below
     * 50, so the banner is hidden. An offset of -80 gives 20 and then 40, so it is shown.
     */
    private fun onAppBarOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        val appBarTotalScrollRange = appBarLayout.totalScrollRange
        val horizontalBannersViewHeight = binding.horizontalBanner.height.toFloat()
        val promoHeaderHeight = binding.promotionHeaderContainer.height.toFloat()

        // A zero scroll range would divide by zero, so no update happens and the last flag stays.
        if (appBarTotalScrollRange != 0) {
            val offsetPercentage = abs(verticalOffset) * 100 / appBarTotalScrollRange

            // A zero banner height or a fully expanded bar (0 percent) also leaves the flag
            // unchanged.
            if (horizontalBannersViewHeight != 0f && offsetPercentage != 0) {
                val opaqueThresholdPercentage = 50
                val scrollBetweenBannerAndPromoHeader =
                    promoHeaderHeight / horizontalBannersViewHeight * offsetPercentage

                setLoaderOpaque(scrollBetweenBannerAndPromoHeader < opaqueThresholdPercentage)
            }
        }
    }

    private fun setLoaderOpaque(opaque: Boolean) {
        opaqueState.value = opaque
    }

    /**
     * Emits from lifecycleScope because emit suspends. Coupon promotions send a null source; every
     * other type reports PROMOTION_CLICKED. The coupon code is added as extra data only when the
     * args carry one.
     */
    private fun reportPageViewEvent() {
        lifecycleScope.launch {
            val event = PageViewEvent(
                pageId = viewModel.pageId,
                source = if (args.promotionType != PromotionType.COUPON) PageViewEvent.Source.PROMOTION_CLICKED else null,
                sourceEventId = args.sourceEventId,
                extraData = args.couponCode?.let { mapOf("couponCode" to it) },
            )
            eventFlow.emit(event)
        }
    }

    /**
     * Besides hiding the bar, this sets the header's bottom margin to zero, presumably so no gap
     * is left where the bar was. Left, top and right margins are kept.
     */
    private fun hideProgress() {
        binding.promotionProgress.isGone = true
        with(binding.promotionHeader.layoutParams as ViewGroup.MarginLayoutParams) {
            setMargins(leftMargin, topMargin, rightMargin, 0)
            binding.promotionHeader.layoutParams = this
        }
    }

    /**
     * The button adds the whole bundle to the trolley through the view model.
     */
    private fun setupBackButton() {
        binding.bundlePromotionBackButton.setOnButtonClickListener { viewModel.addAllToTrolley() }
    }

    /**
     * Callbacks are set before setController so the first model build can already report taps. The
     * alternatives delegate is bound before the controller is attached and attached to the list
     * after it. Each model-count change recalculates the collapsing layout until onDestroyView
     * clears the listener.
     */
    private fun setupRecyclerView() {
        controller.callbacks = promotionCallbacks()

        alternativesFragmentDelegate.bind(binding.promotionRecyclerView, controller)
        controller.addModelBuildListener(EpoxyFopCleaner(binding.promotionRecyclerView))
        controller.setOnModelsCountChanged { updateCollapsingLayout() }

        binding.promotionRecyclerView.setController(controller)
        alternativesFragmentDelegate.attach(binding.promotionRecyclerView)

        val recyclerView = binding.promotionRecyclerView
        // Update the collapsing layout once the list has been measured
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The first layout passes can report a zero size, which would make the visibility
            // checks meaningless. The listener removes itself only once both dimensions are
            // positive, so the recalculation runs a single time.
            override fun onGlobalLayout() {
                if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateCollapsingLayout()
                }
            }
        })
    }

    /**
     * When the whole list and the header both fit on screen, the app bar is fixed and its
     * elevation animator removed. Otherwise it pins and collapses on scroll, using the saved
     * animator.
     */
    private fun updateCollapsingLayout() {
        val (newMode, newFlags, newAnimator) = createLayoutTriple(isListFullyVisible() && isHeaderFullyVisible())

        setToolbarCollapseMode(newMode)
        setAppBarScrollFlags(newFlags)
        binding.appBarLayout.stateListAnimator = newAnimator
    }

    /**
     * The layout params are assigned back so the new collapse mode is applied on the next layout.
     */
    private fun setToolbarCollapseMode(collapseMode: Int) {
        val layoutParams = binding.toolbarLayout.layoutParams as CollapsingToolbarLayout.LayoutParams
        layoutParams.collapseMode = collapseMode
        binding.toolbarLayout.layoutParams = layoutParams
    }

    /**
     * Reassigning the params is what makes AppBarLayout pick up the changed scroll flags.
     */
    private fun setAppBarScrollFlags(scrollFlags: Int) {
        val layoutParams = binding.promotionHeaderContainer.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = scrollFlags
        binding.promotionHeaderContainer.layoutParams = layoutParams
    }

    /**
     * True only when item 0 and the last item are both completely visible. With an empty adapter,
     * both find calls return NO_POSITION (-1). The bottom check then passes (0 - 1 == -1), but the
     * top check fails, so the result is false.
     */
    private fun isListFullyVisible(): Boolean {
        val linearLayoutManager = binding.promotionRecyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val isListFullyScrolledToTop = firstVisibleItemPosition == 0

        val adapter = binding.promotionRecyclerView.adapter
        val isListFullyScrolledToBottom =
            adapter != null && adapter.itemCount - 1 == linearLayoutManager.findLastCompletelyVisibleItemPosition()

        return isListFullyScrolledToTop && isListFullyScrolledToBottom
    }

    /**
     * Compares bounding boxes: true only when the header's box lies wholly inside the success
     * container's box.
     */
    private fun isHeaderFullyVisible(): Boolean {
        val rect = binding.promotionHeader.boundingBox
        val coordinatorRect = binding.promotionSuccess.boundingBox
        return coordinatorRect.contains(rect)
    }

    /**
     * Produces the collapse mode, scroll flags and animator together, so updateCollapsingLayout
     * applies one consistent set.
     */
    private fun createLayoutTriple(allItemsVisibleWithoutScroll: Boolean) = if (allItemsVisibleWithoutScroll) {
        Triple(
            first = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_OFF,
            second = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL,
            third = null
        )
    } else {
        Triple(
            first = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN,
            second = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED,
            third = stateListAnimator,
        )
    }

    /**
     * Only the inner state chooses the screen; showStepper is used only while loading.
     */
    private fun onStateUpdated(state: PromotionViewState) {
        when (val viewState = state.state) {
            is PromotionViewState.State.Loading -> showLoadingState(state.showStepper)
            is PromotionViewState.State.Error -> showErrorState()
            is PromotionViewState.State.Success -> showSuccessState(viewState)
        }
    }

    /**
     * The success container stays visible under the loader, so any content already shown stays in
     * place. The loader background is transparent when the stepper is shown, and otherwise uses
     * the alpha_60_percent integer.
     */
    private fun showLoadingState(shouldShowStepper: Boolean) {
        with(binding) {
            promotionSuccess.isVisible = true
            promotionError.isGone = true
            promotionLoading.isVisible = true
            appBarLayout.isGone = true
            promotionLoading.background.alpha = if (shouldShowStepper) 0 else resources.getInteger(R.integer.alpha_60_percent)
        }
    }

    /**
     * The app bar is hidden along with the content, so only the error view remains.
     */
    private fun showErrorState() {
        with(binding) {
            promotionLoading.isGone = true
            promotionSuccess.isGone = true
            promotionError.isVisible = true
            appBarLayout.isGone = true
        }
    }

    /**
     * The app bar is shown again here because loading and error hide it.
     */
    private fun showSuccessState(viewState: PromotionViewState.State.Success) {
        with(binding) {
            promotionLoading.isGone = true
            promotionSuccess.isVisible = true
            promotionError.isGone = true
            appBarLayout.isVisible = true
        }

        val promotion = viewState.promotion
        hideBottomNavIfNeeded(promotion)
        setupHorizontalBanner(viewState.horizontalBannerState)
        updatePromotionHeader(promotion)
        updateButtonLayout(promotion)
        updateProgressForType(promotion)
        // The list is rebuilt last, after the header and progress views have been updated for the
        // same promotion.
        controller.setData(viewState)
    }

    /**
     * Hides the bottom navigation only for Bundle or Combination pages, and only with
     * SMP_BOTTOMNAV_AUTO_HIDE enabled. Nothing here shows it again.
     */
    private fun hideBottomNavIfNeeded(promotion: Promotion) {
        if (isFeatureEnabled(FeatureFlag.SMP_BOTTOMNAV_AUTO_HIDE) &&
            (promotion.pageType == PromotionPageType.Bundle || promotion.pageType == PromotionPageType.Combination)
        ) {
            bottomNavigationContainer?.hideBottomNavigation()
        }
    }

    /**
     * Tapping a promotion with the same reference as the open page does nothing. A different
     * reference opens a new promotion page through the self-navigation action with fresh args.
     */
    private fun navigateToPromotionIfChanged(
        promotionReference: PromotionReference,
        promotionType: PromotionType,
    ) {
        val currentPromotionReference = args.promotionReference
        if (promotionReference != currentPromotionReference) {
            navController.navigateSafelyById(
                fragment = this,
                actionId = R.id.action_promotion_to_promotion,
                resolvedArguments = PromotionFragmentArgs(promotionReference, promotionType).toBundle(),
            )
        }
    }

    /**
     * A new callbacks object is created on each call and assigned to the controller in
     * setupRecyclerView. sectionEngine is ignored by every callback that receives it.
     */
    private fun promotionCallbacks(): PromotionController.Callbacks {
        return object : PromotionController.Callbacks {

            override fun onAddToTrolleyClicked(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData,
            ) {
                viewModel.addProductToTrolley(
                    product = product,
                    analyticsData = analyticsData,
                )
            }

            override fun onRemoveFromTrolleyClicked(
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData,
            ) {
                viewModel.removeProductFromBasket(product, analyticsData)
            }

            override fun onQuantityChanged(
                count: Int,
                product: ProductItem,
                sectionEngine: String?,
                analyticsData: AnalyticsProductListData,
            ) {
                // A typed quantity is tagged INPUT_QUANTITY, so the basket update can be
                // attributed to the quantity field.
                viewModel.updateBasketProduct(count, product, AddedByFunction.INPUT_QUANTITY, analyticsData)
            }

            override fun onPromotionClicked(
                productItem: ProductItem,
                promotionReference: PromotionReference,
                position: Int,
                productListName: String,
                retailerPromotionReference: RetailerPromotionReference,
            ) {
                // The click is reported before navigating, so it is recorded even when navigation
                // is skipped for the same promotion.
                viewModel.reportSelectItemPromotionClick(
                    productItem = productItem,
                    promotionReference = promotionReference,
                    index = position,
                    productListName = productListName,
                    retailerPromotionReference = retailerPromotionReference,
                )

                // Use promotion type of the clicked product
                val promotionType = productItem.toPromotionType()
                navigateToPromotionIfChanged(promotionReference, promotionType)
            }

            override fun onProductSelected(product: ProductItem, position: Int) {
                viewModel.onProductSelected(product, position)
            }

            override fun onProductClicked(product: ProductItem, position: Int, analyticsData: AnalyticsProductListData) {
                viewModel.onProductClicked(product, position, analyticsData)
            }

            /**
             * Loads alternatives for the source product. The impression is reported with true here
             * and with false in onHideAlternativesClicked.
             */
            override fun onShowAlternativesClicked(
                alternativesData: ProductItem,
                position: Int,
                sourceProductId: ProductId,
            ) {
                viewModel.loadAlternatives(productId = sourceProductId)
                viewModel.reportProductImpression(alternativesData, position, true)
            }

            override fun onHideAlternativesClicked(alternativesProduct: ProductItem, position: Int, sourceProductId: ProductId) {
                viewModel.dismissAlternatives()
                viewModel.reportProductImpression(alternativesProduct, position, false)
            }

            override fun onPharmacyBadgeClicked() {
                // activity may be null here; it is passed through as-is together with the current
                // pageViewId.
                pharmacyBadgeAction(pageViewId, activity)
            }

            override fun onProductOptionsClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
                viewModel.showProductBottomSheet(product, analyticsData)
            }

            override fun onQuickAddClicked(productItem: ProductItem, analyticsData: AnalyticsProductListData) {
                viewModel.navigateToQuickAdd(productItem, analyticsData)
            }

            override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
                viewModel.reportInfoImpression(impression, isAlternativeProduct)
            }

            override fun onTimeRestrictedProductClicked(timeRestrictedToastText: String) {
                viewModel.showTimeRestrictedToast(timeRestrictedToastText)
            }

            override fun onListEndReached() {
                // no op
            }

            override fun onEmptyStateShown() {
                // no op
            }

            /**
             * Called by the controller to move the list, for example after it changes.
             */
            override fun onScrollToPosition(position: Int) {
                binding.promotionRecyclerView.scrollToPosition(position)
            }

            override fun onFilterClicked() {
                viewModel.showFilterOptions()
            }

            override fun onSortClicked() {
                viewModel.showSortOptions()
            }

            override fun onClearFiltersClicked() {
                viewModel.clearFilters()
            }
        }
    }

    /**
     * Stores the host only when it implements BottomNavigationContainer.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BottomNavigationContainer) {
            bottomNavigationContainer = context
        }
    }

    /**
     * Inflated without attaching; the viewBinding delegate binds to this root view later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentPromotionBinding.inflate(inflater, container, false).root
    }

    /**
     * The list is set up before the observers so the controller has its callbacks and listeners
     * before the first view state arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupObservers()
        updateTitle()
    }

    /**
     * EventObserver wraps the one-shot streams so each event is handled once. An alternatives
     * error shows its message in a snackbar, and the other alternatives event scrolls to them. All
     * observers use the view lifecycle, so they stop when the view is destroyed.
     */
    private fun setupObservers() {
        viewModel.viewState.observe(viewLifecycleOwner, ::onStateUpdated)
        viewModel.events.observe(viewLifecycleOwner, EventObserver(::handlePromotionEvent))
        viewModel.alternativesLiveData.observe(viewLifecycleOwner, EventObserver { e ->
            when (e) {
                is IAlternativesViewModelDelegate.ProductAlternativesEvent.ScrollToAlternatives ->
                    alternativesFragmentDelegate.scrollToAlternatives()
                is IAlternativesViewModelDelegate.ProductAlternativesEvent.Error ->
                    SnackbarBuilder(requireActivity()).setMessage(e.message).show()
            }
        })
        notificationsObserver.observe(this, viewModel)
    }

    /**
     * Opens the shopping-lists flow for the product, with pageViewId as the event origin.
     */
    private fun showProductBottomSheet(product: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        shoppingNavigator(
            FragmentToShoppingListsProductParams(
                fragment = this,
                eventOriginTrace = pageViewId,
                product = product,
                analyticsData = analyticsProductListData,
            )
        )
    }

    /**
     * Goes through navigateSafely with the generated quick-add direction.
     */
    private fun navigateToQuickAdd(product: QuickAddProductItem, analyticsData: QuickAddAnalyticsData) {
        findNavController().navigateSafely(
            this,
            PromotionFragmentDirections.actionPromotionFragmentToQuickAdd(product, analyticsData)
        )
    }

    /**
     * Dispatches each view model event. Sort and filter dialogs run in the child fragment manager
     * on the view lifecycle and send their results back to sortProducts and applyFilters.
     */
    private fun handlePromotionEvent(event: PromotionViewModel.PromotionEvent) {
        when (event) {
            is PromotionViewModel.PromotionEvent.ProductClicked -> handleProductClicked(event)
            is PromotionViewModel.PromotionEvent.ShowProductBottomSheet -> showProductBottomSheet(
                event.product,
                event.analyticsData,
            )
            is PromotionViewModel.PromotionEvent.ShowLoginScreen -> loginLauncher(
                this,
                60
            )
            is PromotionViewModel.PromotionEvent.ShowMissingItemsEvent -> showMissingItems(event.unavailableItems)
            is PromotionViewModel.PromotionEvent.ReportPageViewEvent -> reportPageViewEvent()
            is PromotionViewModel.PromotionEvent.LaunchAdBannerDeepLink -> viewModel.launchAdBannerDeepLink(
                activity = requireActivity(),
                event = event,
            )
            is PromotionViewModel.PromotionEvent.NavigateToQuickAdd -> navigateToQuickAdd(
                event.product,
                event.data
            )
            is PromotionViewModel.PromotionEvent.ShowSortOptions -> showSortDialog.show(
                fragmentManager = childFragmentManager,
                lifecycleOwner = viewLifecycleOwner,
                sortOptions = event.sortOptions,
                onResult = viewModel::sortProducts,
            )
            is PromotionViewModel.PromotionEvent.ShowFilterOptions -> showFilterDialog.show(
                fragmentManager = childFragmentManager,
                lifecycleOwner = viewLifecycleOwner,
                filters = event.filterGroups,
                eventOriginTrace = pageViewId,
                onResult = viewModel::applyFilters,
            )
        }
    }

    /**
     * After adding the bundle, items that could not be added are shown on the missing-items screen
     * with a fixed error message, returning to this screen afterwards.
     */
    private fun showMissingItems(unavailableItems: List<BasketProduct>) {
        val addAllParams = AddAllToBasketResult(
            missingItemsNavigationEvent = MissingItemsNavigationEvent.GoToPreviousScreen,
            errorMessage = getString(R.string.missing_item_at_trolley_not_added_info),
            unavailableItems = unavailableItems
        )

        shoppingNavigator(
            MissingItemsFragmentNavigationParams(
                fragment = this,
                addAllToBasketResult = addAllParams
            )
        )
    }

    /**
     * Opens product detail as a normal product (isAlternative false), with its position and
     * analytics.
     */
    private fun handleProductClicked(event: PromotionViewModel.PromotionEvent.ProductClicked) {
        shoppingNavigator(
            ProductDetailParams(
                source = requireActivity(),
                product = event.retailerProductId,
                quantity = event.contribution,
                isAlternative = false,
                promotedCampaign = event.promotedCampaign,
                analyticsData = event.analyticsData,
                position = event.index,
            ),
        )
    }

    /**
     * Forwards each new page-view ID so the view model reports under the same ID.
     */
    override fun onPageViewIdChanged(pageViewId: UUID) {
        super.onPageViewIdChanged(pageViewId)
        viewModel.updatePageViewId(pageViewId)
    }

    /**
     * Promotion completion is enabled only between onResume and onPause, and banners are refreshed
     * on each resume.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setPromoCompletionEnabled(true)
        viewModel.refreshHorizontalBanner()
    }

    override fun onPause() {
        super.onPause()
        viewModel.setPromoCompletionEnabled(false)
    }

    /**
     * Keeps firstLoad across recreation so progress does not lose its animation state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(FIRST_LOAD_KEY, firstLoad)
    }

    /**
     * Without saved state, firstLoad falls back to true.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        firstLoad = savedInstanceState?.getBoolean(FIRST_LOAD_KEY) ?: true
    }

    /**
     * Banner analytics are reset on every stop, so returning to the page starts them fresh.
     */
    override fun onStop() {
        super.onStop()
        viewModel.resetBannerAnalytics()
    }

    /**
     * The controller is injected and can outlive the view. Clearing the model-count listener stops
     * it calling updateCollapsingLayout, which reads the binding, after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        controller.setOnModelsCountChanged(null)
        loginLauncher.clear()
    }

    companion object {
        /**
         * Bundle key for the saved firstLoad flag.
         */
        private const val FIRST_LOAD_KEY = "FIRST_LOAD_KEY"
    }
}
