/*
 * Shows a bottom sheet whose Compose content draws the change-frequency screen from a view model
 * built out of the fragment's arguments. newInstance packs a product, an optional page view id and
 * analytics data into the arguments, and createFactory reads them back to build the view model
 * through the injected factory. While the view is at least STARTED, view model events go to
 * ChangeFrequencyCollector. Cancelling the sheet posts a Canceled result to the request key. The
 * injected factory must be set before viewModel is first read, and that first read happens during
 * composition.
 */
package com.renmero.mobile.android.feature.regulars.changefrequency.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.regulars.ShowChangeFrequency
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class ChangeFrequencyFragment : Hilt_ChangeFrequencyFragment() {
    /**
     * Lazy: the createFactory lambda only runs on first access, inside composition, by which time
     * Hilt has injected viewModelFactory.
     */
    private val viewModel: ChangeFrequencyViewModel by viewModels { createFactory() }

    @Inject
    lateinit var viewModelFactory: ChangeFrequencyViewModel.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, so the UI is torn
        // down when the view is destroyed rather than whenever it is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SaltTheme {
                ChangeFrequencyScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again with a
            // new collector when it returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events
                    .collect(ChangeFrequencyCollector(this@ChangeFrequencyFragment))
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs only on cancel, for example back press or an outside tap, and not on a plain
        // dismiss. Listeners on the request key then receive Canceled.
        setFragmentResult(
            LABEL_CHANGE_FREQUENCY_REQUEST,
            bundleOf(LABEL_CHANGE_FREQUENCY_RESULT to ShowChangeFrequency.Result.Canceled)
        )
        super.onCancel(dialog)
    }

    companion object {
        private const val LABEL_CHANGE_FREQUENCY_REQUEST = "ChangeFrequencyRequest"
        private const val LABEL_CHANGE_FREQUENCY_RESULT = "ChangeFrequencyResult"
        private const val ARG_PRODUCT = "argProduct"
        private const val ARG_PAGE_VIEW_ID = "argPageViewId"
        private const val ARG_ANALYTICS_DATA = "argAnalyticsData"

        /**
         * A null pageViewId is stored as a null entry in the bundle, and the view model then
         * receives null for it.
         */
        fun newInstance(product: ProductItem, pageViewId: UUID?, analyticsData: AnalyticsProductListData) = ChangeFrequencyFragment().apply {
            arguments = bundleOf(
                ARG_PRODUCT to product,
                ARG_PAGE_VIEW_ID to pageViewId,
                ARG_ANALYTICS_DATA to analyticsData
            )
        }
    }

    // Typed Bundle getters exist only from API 33; older versions fall back to an unchecked lookup plus a type check.
    @Suppress("DEPRECATION")
    private fun createFactory(): ViewModelProvider.Factory {
        return ViewModelFactory {
            // The product is required: a missing entry, or one that is not a ProductItem (as?
            // gives null), throws when the view model is first created.
            val product = arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable(ARG_PRODUCT, ProductItem::class.java)
                } else {
                    args.getParcelable<Parcelable>(ARG_PRODUCT) as? ProductItem
                }
            } ?: throw IllegalStateException("Missing argument: $ARG_PRODUCT")
            // Unlike the product, the page view id and analytics data are passed as nullable, so a
            // missing or mistyped entry becomes null instead of throwing.
            viewModelFactory.create(
                product,
                arguments?.let { args ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        args.getSerializable(ARG_PAGE_VIEW_ID, UUID::class.java)
                    } else {
                        args.getSerializable(ARG_PAGE_VIEW_ID) as? UUID
                    }
                },
                arguments?.let { args ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        args.getParcelable(ARG_ANALYTICS_DATA, AnalyticsProductListData::class.java)
                    } else {
                        args.getParcelable<Parcelable>(ARG_ANALYTICS_DATA) as? AnalyticsProductListData
                    }
                }
            )
        }
    }
}
