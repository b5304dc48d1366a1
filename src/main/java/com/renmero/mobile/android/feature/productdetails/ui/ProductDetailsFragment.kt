/*
 * Shows the details page for one product, which is picked by arguments read from the host
 * activity's intent. Two view models are scoped to the activity and shared with it: one for the
 * product and one for its reviews. While the view is at least STARTED, each product view state is
 * rendered through ProductDetailsAdapter.bindView, whose callbacks send user actions back to those
 * view models. onResume sets the title, the page-view id provider and the banner refresh, onPause
 * pauses impressions, and onStop sends review impressions and clears banners. The binding is only
 * valid between onCreateView and onDestroyView.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.resources.ResourceMapper
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.scrollIntoView
import com.renmero.mobile.android.databinding.FragmentProductDetailsBinding
import com.renmero.mobile.android.feature.productdetails.imagedetail.ui.ImageDetailActivity
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsViewModel
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory
import com.renmero.mobile.android.network.ImageUrlProvider
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import fr.monoprix.ocommerce.R
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ProductDetailsFragment : Hilt_ProductDetailsFragment() {

    /**
     * Parsed once, from the activity's intent rather than fragment arguments, on first use by
     * either view model factory.
     */
    private val args: ProductDetailsArgs by lazy {
        ProductDetailsArgs.fromIntent(activity?.intent)
    }

    // NOTE: Both, viewModel and reviewsVM are shared with activity

    private val viewModel: ProductDetailsViewModel by activityViewModels(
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

    /**
     * Read through the view model on every access, so the property reference handed over in
     * onResume always yields the current id.
     */
    private val pageViewId: UUID?
        get() = viewModel.pageViewId

    @Inject
    lateinit var isFeatureEnabled: IsFeatureEnabledUseCase

    /**
     * Activity-scoped, so the factory runs only when the activity has no instance yet, and later
     * fragments reuse the same reviews state.
     */
    private val reviewsVM: ProductReviewsViewModel by activityViewModels {
        ViewModelFactory(Provider { reviewsViewModelFactory.create(args.retailerProductReference) })
    }

    @Inject
    lateinit var showSortDialog: ShowSortDialog

    @Inject
    lateinit var reviewsViewModelFactory: ProductReviewsViewModel.Factory

    @Inject
    lateinit var productCardFactory: ProductCardFactory

    /**
     * Owned by the fragment, not the view: it is attached to each new scroll view in onViewCreated
     * and detached in onDestroyView, so it outlives view recreation.
     */
    private val impressionsDelegate = ProductDetailsImpressionsDelegate()

    /**
     * Lazy so that it is built after the injected fields it reads have been set; touching it
     * before injection throws an uninitialized-property error.
     */
    val adapter: ProductDetailsAdapter by lazy {
        ProductDetailsAdapter(
            productDetailsPresentationMapper,
            communicationsBlockMapper,
            bannerImagePresentationMapper,
            resourceMapper,
            productCardFactory,
            imageUrlProvider,
            isFeatureEnabled,
        )
    }

    @Inject
    lateinit var communicationsBlockMapper: CommunicationsBlockPresentationMapper

    @Inject
    lateinit var productDetailsPresentationMapper: ProductDetailsPresentationMapper

    @Inject
    lateinit var pharmacyBadgeAction: PharmacyBadgeAction

    @Inject
    lateinit var bannerImagePresentationMapper: BannerImagePresentationMapper

    @Inject
    lateinit var resourceMapper: ResourceMapper

    @Inject
    lateinit var imageUrlProvider: ImageUrlProvider

    private var _binding: FragmentProductDetailsBinding? = null

    /**
     * Throws outside the view lifecycle, when _binding is null.
     */
    val binding: FragmentProductDetailsBinding
        get() = _binding!!

    /**
     * Narrows the return type to ScrollView, the root of this layout's binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScrollView {
        return FragmentProductDetailsBinding.inflate(
            inflater,
            container,
            false,
        )
            .also { _binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts each time the view reaches STARTED and is cancelled when it stops, so
        // rendering never runs on a stopped or destroyed view while the binding is null.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState
                    .collect { state ->
                        state.renderStateInternal()
                    }
            }
        }
        // The collector waits for STARTED, which comes after this method, so the delegate is
        // attached before the first render.
        impressionsDelegate.attach(binding.scrollView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached before the binding is dropped, so the delegate lets go of the old scroll view.
        impressionsDelegate.detach()
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        // Review and ratings-dashboard impressions are sent whenever the screen stops.
        reviewsVM.sendReviewImpressions()
        reviewsVM.sendRatingsDashboardImpressions()
        viewModel.clearBanners()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: impressions pause on leaving the foreground, and banners are
        // refreshed on return.
        viewModel.pauseImpressions()
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(R.string.backofpack_title))
        // Re-registered on each resume with a reference that reads the id lazily, not a fixed
        // value.
        viewModel.setPageViewIdProvider(this::pageViewId)
        viewModel.refreshAdvertisingBanners()
    }

    /**
     * Renders only when loading is false, error is null and productDetails is present; for
     * example, loading false, no error and null details still hides the root and returns early.
     */
    private fun ProductDetailsViewState.renderStateInternal() {
        val productDetails = this.productDetails
        val visible = !loading && error == null && productDetails != null
        binding.root.isVisible = visible
        if (!visible) return
        // Only a non-null check: visible already guarantees productDetails is not null here.
        productDetails!!

        // Runs on every rendered state whose product has a rating summary, so repeated emissions
        // call it repeatedly; products without a summary never trigger it.
        if (productDetails.product.productRatingSummary != null) {
            reviewsVM.loadReviewsIfEmpty()
        }

        // The callbacks route taps back to the view models or to the fragment's own handlers, and
        // the view model itself serves as product-card and quick-add callback.
        adapter.bindView(
            parentContainer = binding,
            viewState = this,
            productDetails = productDetails,
            onFavoriteClick = viewModel::onFavoriteClick,
            onListClick = { viewModel.onListClick() },
            onRegularsClick = { viewModel.onRegularsClick() },
            onShareClick = viewModel::onShareClick,
            onPromotionOnProductDetailsClicked = viewModel::onPromotionClick,
            addPromotionImpression = viewModel::onPromotionDetailsClick,
            onWriteReviewClick = viewModel::onWriteReviewClick,
            onBannerLoaded = viewModel::onBannerShown,
            bannerClickListener = viewModel::onBannerClick,
            onCommunicationBlockClick = ::onCommunicationBlockClick,
            imageClick = ::onImageClick,
            pharmacyBadgeActionClick = { pharmacyBadgeAction.open(pageViewId, activity) },
            ratingBadgeClick = ::onRatingBadgeClick,
            onShowMoreReviewsClick = viewModel::onReviewsClick,
            reviewsVM = reviewsVM,
            onSortOptionSelected = {
                showSortDialog.show(
                    fragmentManager = childFragmentManager,
                    lifecycleOwner = viewLifecycleOwner,
                    sortOptions = it,
                    onResult = reviewsVM::onSortOptionSelected,
                )
            },
            reportShowHideReplyClick = reviewsVM::onReplyVisibilityChanged,
            impressionDelegate = impressionsDelegate,
            productCardCallbacks = viewModel,
            showErrorSnackBar = ::showErrorSnackbar,
            quickAddClickCallback = viewModel,
        )
    }

    /**
     * Reports page details and then scrolls the reviews view into sight.
     */
    private fun onRatingBadgeClick() {
        viewModel.reportPageDetails()
        binding.reviewsComposeView.scrollIntoView()
    }

    private fun onCommunicationBlockClick(block: CommunicationsBlock) {
        // Tracking happens only when a page-view id exists; otherwise cbImpressionId stays null
        // and is still passed along with the event.
        val cbImpressionId = pageViewId?.let { viewModel.trackCommunicationsBlock(block, it) }
        // Blocks without a deep link are tracked but emit no event.
        block.deepLink?.let { destinationUrl ->
            viewModel.emitCommunicationsBlockEvent(destinationUrl, cbImpressionId)
        }
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    private fun onImageClick(productImageRequest: ProductImageRequest) {
        activity?.let {
            ImageDetailActivity.start(
                from = it,
                imageIds = productImageRequest.imageIds,
                startingPosition = productImageRequest.startingPosition,
                retailerProductId = productImageRequest.retailerProductReference,
            )
        }
    }

    private fun showErrorSnackbar(
        errorMessage: String,
    ) {
        // Unlike the image handler, this throws if the fragment is detached when the callback
        // fires.
        requireActivity()
            .let(::SnackbarBuilder)
            .setMessage(errorMessage)
            .setDuration(Snackbar.LENGTH_SHORT)
            .build()
            .show()
    }

    /**
     * Declared empty.
     */
    companion object
}
