/*
 * Shows a product's details screen in Compose, backed by two view models scoped to the host
 * activity: one for the product details and one for its reviews. Both take their constructor
 * arguments from values read lazily from the activity's intent. The details view model is built
 * through a Hilt assisted factory and the reviews view model through an injected factory.
 * Lifecycle callbacks drive both view models: resume refreshes banners and page tracking, while
 * pause and stop flush impressions.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.productdetails.productreview.ui.ProductReviewsViewModel
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import fr.monoprix.ocommerce.R
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(Fragment::class)
class ComposableProductDetailsFragment : Hilt_ComposableProductDetailsFragment() {

    @Inject
    lateinit var showSortDialog: ShowSortDialog

    @Inject
    lateinit var reviewsViewModelFactory: ProductReviewsViewModel.Factory

    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity and
     * outlives this fragment; createExtras supplies its constructor arguments.
     */
    private val viewModel by activityViewModels<ProductDetailsViewModel>(
        extrasProducer = ::createExtras,
    )

    /**
     * Lazy so the activity's intent is read on first use, after the fragment is attached, rather
     * than at construction.
     */
    private val args by lazy { createArgs() }

    private val reviewsViewModel by activityViewModels<ProductReviewsViewModel>(
        factoryProducer = {
            ViewModelFactory(
                Provider {
                    // Runs only when the activity holds no ProductReviewsViewModel yet; a later
                    // fragment in the same activity reuses that instance whatever product
                    // reference its own args carry.
                    reviewsViewModelFactory.create(args.retailerProductReference)
                },
            )
        },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply { setContent {
        SaltTheme {
            val state by viewModel.viewState
                .collectAsStateWithLifecycle()

            // Until the state is idle with details loaded, nothing is drawn; this view has no
            // loading or error content.
            if (state.isIdle && state.productDetails != null) {
                ProductDetailsSuccessContent(
                    detailsVM = viewModel,
                    reviewsVM = reviewsViewModel,
                    onSortOptionSelected = ::openSortDialog,
                )
            }
        } }
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseImpressions()
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(R.string.backofpack_title))
        // The provider reads pageViewId on each call, so the view model gets the current value
        // rather than one captured at resume.
        viewModel.setPageViewIdProvider { sessionId }
        viewModel.refreshAdvertisingBanners()
    }

    override fun onStop() {
        super.onStop()
        reviewsViewModel.sendReviewImpressions()
        reviewsViewModel.sendRatingsDashboardImpressions()
        viewModel.clearBanners()
    }

    private fun createArgs(): ProductDetailsArgs = ProductDetailsArgs.fromIntent(activity?.intent)

    // Hands the assisted factory call to Hilt when the view model is created.
    private fun createExtras(): CreationExtras =
        defaultViewModelCreationExtras.withCreationCallback<ProductDetailsViewModel.Factory> { factory ->
            factory.create(
                args.retailerProductReference,
                args.groupContribution,
                args.reachedFromFeaturedProduct,
                args.analyticsData,
                args.productClickedIndex,
                args.promotedCampaign,
            )
        }

    private val sessionId: UUID?
        get() = viewModel.pageViewId

    private fun openSortDialog(options: List<SortOption>) {
        // The chosen option goes straight to the reviews view model, and the dialog is tied to the
        // view lifecycle and the child fragment manager.
        showSortDialog.show(
            fragmentManager = childFragmentManager,
            lifecycleOwner = viewLifecycleOwner,
            sortOptions = options,
            onResult = reviewsViewModel::onSortOptionSelected,
        )
    }

    companion object
}
