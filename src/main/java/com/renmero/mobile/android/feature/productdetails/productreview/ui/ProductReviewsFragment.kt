/*
 * Hosts the reviews screen as a Compose view inside a fragment, backed by a view model shared
 * across the host activity. The product reference comes from the arguments that newInstance sets.
 * Analytics follow the lifecycle, with a screen view on each start and impressions sent on each
 * stop.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(Fragment::class)
class ProductReviewsFragment : Hilt_ProductReviewsFragment() {

    /**
     * Read lazily on first use, which is when the view model is first built. A fragment created
     * without newInstance fails here with an IllegalStateException.
     */
    private val retailerProductReference: RetailerProductReference by lazy {
        arguments?.getParcelable(EXTRA_RETAILER_PRODUCT_ID)
            ?: error("missing $EXTRA_RETAILER_PRODUCT_ID argument")
    }

    @Inject
    lateinit var viewModelFactory: ProductReviewsViewModel.Factory

    /**
     * Scoped to the activity, so every fragment of it that asks gets the same instance. The
     * factory lambda runs only if none exists yet, so a later fragment's reference does not
     * replace the first one.
     */
    private val viewModel: ProductReviewsViewModel by activityViewModels {
        ViewModelFactory(Provider { viewModelFactory.create(retailerProductReference) })
    }

    @Inject
    lateinit var showSortDialog: ShowSortDialog

    override fun onStart() {
        super.onStart()
        viewModel.trackScreenView()
    }

    override fun onStop() {
        super.onStop()
        viewModel.sendReviewImpressions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than on
        // window detach, so it follows the fragment's view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            SaltTheme {
                // Sort choices open a dialog owned by this fragment's child manager and view
                // lifecycle, and the picked option goes back to the view model.
                ProductReviewsScreen(
                    viewModel = viewModel,
                    onSortOptionSelected = { options -> with(showSortDialog) { show(childFragmentManager, viewLifecycleOwner, options, viewModel::onSortOptionSelected) } },
                )
            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, not once, so it is reapplied each time the fragment returns to the
        // foreground.
        activity?.title = getString(R.string.product_reviews_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model outlives this view, so a recreated view may find reviews already loaded.
        viewModel.loadReviewsIfEmpty()
    }

    private fun showSnackbar(message: String) {
        SnackbarBuilder(requireActivity())
            .setMessage(message)
            .setDuration(Snackbar.LENGTH_SHORT)
            .build()
            .show()
    }

    companion object {

        private const val EXTRA_RETAILER_PRODUCT_ID = "RETAILER_PRODUCT_ID"

        fun newInstance(retailerProductId: RetailerProductReference): ProductReviewsFragment =
            ProductReviewsFragment().apply {
                arguments = bundleOf(EXTRA_RETAILER_PRODUCT_ID to retailerProductId)
            }
    }
}
