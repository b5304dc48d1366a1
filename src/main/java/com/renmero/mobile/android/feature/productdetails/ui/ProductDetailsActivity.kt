/*
 * Hosts the product details screen. It reads launch arguments from the intent, builds a
 * ProductDetailsViewModel through a Hilt assisted factory fed with those arguments, and on first
 * creation places either a Compose or a view-based details fragment in the container. While
 * started, it renders the view model's state into the loading, error and content views, binding
 * the quantity counter and the quick-add button. While resumed, it turns one-off events into
 * navigation, dialogs or accessibility announcements, mostly through ProductDetailsNavHelper.
 * Fragment results for quick add and review submission flow back into the view model.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.toolbar.ToolbarWithActionBinder
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.ui.widget.ICounter
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver
import com.renmero.mobile.android.databinding.ActivityProductDetailsBinding
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsFragment
import com.renmero.mobile.android.lib.product.ui.mapper.ProductItemPresentationMapper
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import fr.monoprix.ocommerce.R
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
internal class ProductDetailsActivity : Hilt_ProductDetailsActivity(), PageViewEventProvider {

    private lateinit var binding: ActivityProductDetailsBinding

    /**
     * The intent is parsed once, on first access, and every later read shares the same parsed
     * arguments.
     */
    private val args: ProductDetailsArgs by lazy {
        ProductDetailsArgs.fromIntent(intent)
    }

    @Inject
    lateinit var notificationsObserver: NotificationsObserver

    @Inject
    lateinit var loginLauncher: AuthenticationLauncher

    @Inject
    lateinit var productItemPresentationMapper: ProductItemPresentationMapper

    @Inject
    lateinit var navHelper: ProductDetailsNavHelper

    @Inject
    lateinit var toolbarBinder: ToolbarWithActionBinder

    /**
     * The creation callback hands the launch arguments to the assisted factory, so the view model
     * is built with this product's reference, analytics data and click index instead of a default
     * constructor.
     */
    private val viewModel: ProductDetailsViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<ProductDetailsViewModel.Factory> { factory ->
                factory.create(
                    retailerProductReference = args.retailerProductReference,
                    currentGroupContribution = args.groupContribution,
                    reachedFromFeaturedProduct = args.reachedFromFeaturedProduct,
                    analyticsData = args.analyticsData,
                    index = args.productClickedIndex,
                    promotedCampaign = args.promotedCampaign,
                )
            }
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appBar.appBarProgress.visibility = View.VISIBLE
        setUpToolbar(this, getString(R.string.backofpack_title), true, R.id.toolbar)

        // This runs only on first creation. After recreation the FragmentManager restores the
        // fragment it already holds, and replacing it again would throw away that fragment's
        // state.
        if (savedInstanceState == null) {
            showInitialFragment()
        }

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarts on the next start, so render sees the current state again after
            // returning to the screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.viewState.collect {
                        render(it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Events are handled only while RESUMED, so fragment transactions and launches happen
            // only while the activity is in the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.sharedEventFlow.collect {
                        handleBackOfPackEvent(it)
                    }
                }
            }
        }

        // Registered with this activity as lifecycle owner, so the listeners are set up again on
        // every creation, including after recreation.
        registerResultListeners()
        bindNotifications()
    }

    /**
     * Create the menu for the current screen
     *
     * @param menu the menu to be set up
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The toolbar binder is applied each time the menu is created. The menu itself is left to
        // the superclass.
        toolbarBinder.bind(this)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * @param item menuItem that is clicked
     * @return true if action has been performed, false otherwise
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when {
            // Up navigation finishes with the exit transition instead of calling finish directly.
            item.itemId == android.R.id.home -> {
                finishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * The analytics page view carries the retailer product reference in its string form under the
     * retailerProductId key.
     */
    override fun getPageViewEvent() = PageViewEvent(
        pageId = PageId.PRODUCT_DETAILS,
        extraData = mapOf("retailerProductId" to args.retailerProductReference.toString()),
    )

    override fun onStart() {
        super.onStart()
        // Quick-add eligibility is re-checked on every start, which matches the STARTED-scoped
        // state collection that will render the result.
        viewModel.refreshQuickAddEligibility()
    }

    override fun onStop() {
        super.onStop()
        // On every stop, pending promotion impressions are flushed before banners are cleared.
        viewModel.flushPromotionImpressions()
        viewModel.clearBanners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The authentication launcher is cleared only when the activity is destroyed, after the
        // superclass has run.
        loginLauncher.clear()
    }

    private fun bindNotifications() {
        notificationsObserver.observe(this, viewModel)
    }

    private fun showInitialFragment() {
        // The view model's flag decides which implementation to show. The tag string identifies
        // the fragment in the FragmentManager.
        val (fragment, tag) = if (viewModel.composeBopEnabled()) {
            ComposableProductDetailsFragment() to "ComposableProductDetailsFragment"
        } else {
            ProductDetailsFragment() to "ProductDetailsFragment"
        }

        supportFragmentManager.beginTransaction().apply {
            // replace leaves this fragment alone in the container. commit is asynchronous, so the
            // fragment is attached on a later frame.
            replace(R.id.product_details_fragment_container, fragment, tag)
            commit()
        }
    }

    private fun registerResultListeners() {
        supportFragmentManager.setFragmentResultListener("quick_add_request", this) { _, bundle ->
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_quick_add_result", QuickAddResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<android.os.Parcelable>("arg_quick_add_result") as? QuickAddResult
            }
            viewModel.onQuickAddResult(result)
        }
        supportFragmentManager.setFragmentResultListener("ProductReviewSubmissionRequest", this) { _, bundle ->
            SnackbarBuilder(this).setMessage(getString(R.string.product_review_add_review_success_toast)).show()
            // getInt returns 0 when the rating key is absent, so a result without a rating reports
            // 0.
            viewModel.reportProductRating(bundle.getInt("ProductReviewSubmissionRating"))
        }
    }

    /**
     * Called on every render that has details, so the callbacks are replaced each time and always
     * capture the latest product. The presentation flags are set before updateButtons so the
     * buttons reflect them, and the basket quantity is applied last.
     */
    @VisibleForTesting
    internal fun bindCounter(product: ProductItem, isEditingOrder: Boolean) {
        val counter = binding.productContent.productCounter
        counter.callbacks = object : ICounter.Callbacks {
            override fun onQuantityChanged(delta: Int) {
                viewModel.tryEditQuantity(
                    delta,
                    product,
                    analyticsData = args.analyticsData,
                )
            }

            override fun onAlternativesClicked() {
                // The analytics index is used both as the position argument and inside the
                // ProductId built from the product's reference.
                viewModel.onAlternativesClick(
                    product,
                    args.analyticsData.index,
                    ProductId(product.retailerProductReference, args.analyticsData.index),
                )
            }

            override fun onRemoveClicked() {
                viewModel.onRemoveFromBasket(
                    product,
                    null,
                    analyticsData = args.analyticsData,
                )
            }
        }
        // Marks the counter's buttons as important for accessibility.
        counter.setButtonImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        counter.unavailableText = productItemPresentationMapper.unavailableText(product, isEditingOrder)?.toString()
        counter.timeRestrictedText = productItemPresentationMapper.timeRestrictedText(product)
        counter.maxQuantityReached = productItemPresentationMapper.isMaxQuantityReached(product)
        counter.alternativesRemoveOnly = productItemPresentationMapper.isAlternativesRemoveOnly(product, isEditingOrder)
        counter.updateButtons()
        counter.setQuantity(product.basketInfo.itemQuantity)
    }

    @VisibleForTesting
    internal fun bindQuickAdd(product: ProductItem, quickAddEnabled: Boolean) {
        binding.productContent.quickAddButton.apply {
            isVisible = productItemPresentationMapper.quickAddVisible(
                product = product,
                quickAddEnabled = quickAddEnabled,
            )
            setOnClickListener {
                viewModel.onQuickAddClicked(
                    productItem = product,
                    analyticsProductListData = args.analyticsData,
                )
            }
        }
    }

    /**
     * The three visibilities are set independently. For example, loading=true with error=null
     * shows the spinner and hides the content. A non-null error shows the error view and hides the
     * content even when details exist. Error and loading can both be visible at once. The counter
     * and quick add are bound whenever details are present, even if the content is hidden.
     */
    private fun render(viewState: ProductDetailsViewState) {
        val details = viewState.productDetails
        val error = viewState.error

        binding.productDetailsError.isVisible = error != null
        binding.productDetailsLoading.isVisible = viewState.loading

        binding.productContent.root.isVisible = error == null && !viewState.loading && details != null

        if (details != null) {
            bindCounter(details.product, viewState.isEditingOrder)
            bindQuickAdd(details.product, viewState.quickAddEnabled)
        }
    }

    /**
     * The when has no else branch, so each new event type needs its own branch here before this
     * compiles.
     */
    private fun handleBackOfPackEvent(event: ProductDetailsEvent) = when (event) {
        is ProductDetailsEvent.PromotionClickedEvent -> navHelper.navigateFromPromotion(this, event)
        is ProductDetailsEvent.LaunchLoginEvent -> navHelper.navigateForResult(this, REQUEST_AUTHENTICATION)
        is ProductDetailsEvent.ListClickedEvent -> navHelper.navigateFromListClicked(supportFragmentManager, event)
        is ProductDetailsEvent.AddToRegularsClickedEvent -> {
            // The regulars flow starts only when the view model has a page view id. With null, the
            // event is dropped. The callback passes the event product's regular value back to the
            // view model.
            viewModel.pageViewId?.let { pageViewId ->
                navHelper.addToRegulars(
                    activity = this,
                    pageViewId = pageViewId,
                    event = event,
                    onRegularUpdated = { viewModel.updateRegular(event.product.regular) },
                )
            }
        }
        is ProductDetailsEvent.CommunicationsBlockClickedEvent -> {
            navHelper.navigateFromCommunicationsBlock(this, event)
        }
        is ProductDetailsEvent.LaunchAdBannerDeepLink -> navHelper.launchAdBannerDeepLink(this, event)
        is ProductDetailsEvent.NavigateToQuickAdd -> {
            navHelper.navigateToQuickAdd(supportFragmentManager, event)
        }
        is ProductDetailsEvent.WriteReviewClickedEvent -> {
            navHelper.openWriteReview(supportFragmentManager, event.retailerProductReference)
        }
        is ProductDetailsEvent.NavigateToAllReviews -> {
            openReviews(event.retailerProductReference)
        }
        is ProductDetailsEvent.FavouriteClickedEvent -> announceFavourite(event.isFavourite)
        is ProductDetailsEvent.ProductClickedEvent -> navHelper.navigateToProductClicked(this, event)
        is ProductDetailsEvent.ShowInstalmentsDialog -> navHelper.showFinancingPlans(supportFragmentManager, event.instalmentPlans)
        is ProductDetailsEvent.PharmacyBadgeActionClickEvent -> navHelper.handlePharmacyBadgeAction(event.pageViewId, this)
        is ProductDetailsEvent.ImageClickEvent -> navHelper.navigateToImageDetail(this, event.imageRequest)
        is ProductDetailsEvent.ShareItemClickedEvent -> navHelper.shareProduct(this, event.item)
    }

    /**
     * The reviews fragment replaces the details fragment in the same container, with the standard
     * fragment open/close animations. It is added to the back stack, so Back brings the details
     * fragment back.
     */
    private fun openReviews(retailerProductId: RetailerProductReference) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            androidx.fragment.R.animator.fragment_open_enter,
            androidx.fragment.R.animator.fragment_open_exit,
            androidx.fragment.R.animator.fragment_close_enter,
            androidx.fragment.R.animator.fragment_close_exit
        )
        transaction.replace(
            R.id.product_details_fragment_container,
            ProductReviewsFragment.newInstance(retailerProductId),
            "ProductReviewsFragment",
        )
        transaction.addToBackStack("ProductReviewsFragment")
        transaction.commit()
    }

    /**
     * Both messages insert the localized favourites section name into the added or removed label,
     * so screen reader users hear which list changed.
     */
    private fun announceFavourite(isFavourite: Boolean) {
        val announcement = if (isFavourite) {
            resources.getString(
                R.string.item_added_to_list_accessibility_label,
                resources.getString(R.string.grocerylist_section_header_favourites),
            )
        } else {
            resources.getString(
                R.string.item_removed_from_list_accessibility_label,
                resources.getString(R.string.grocerylist_section_header_favourites),
            )
        }
        // The announcement is spoken from the root view, without changing the visible UI.
        binding.root.announceForAccessibility(announcement)
    }

    /**
     * Holds the request code passed when launching authentication for a result.
     */
    private companion object {
        const val REQUEST_AUTHENTICATION = 60
    }
}
