/*
 * Shows the filter screen as a Compose bottom sheet dialog, backed by a view model built from the
 * filter groups and optional page-view id that newInstance stores in the argument bundle. The
 * viewModels delegate reads those arguments back and passes them to the injected factory. View
 * model events decide the outcome: Apply posts the chosen filters as a fragment result and closes
 * the sheet, Dismiss only closes it, and cancelling the dialog is reported to the view model.
 */
package com.renmero.mobile.android.feature.filters.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.filters.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FiltersBottomSheetFragment : Hilt_FiltersBottomSheetFragment() {

    companion object {
        private const val ARG_FILTERS = "argFilters"
        private const val ARG_PAGE_VIEW_ID = "argPageViewId"

        /**
         * Callers listen under REQUEST_FILTER_DIALOG and read the applied filter list from the
         * result bundle under RESULT_FILTER_DIALOG.
         */
        const val REQUEST_FILTER_DIALOG = "FilterDialogRequest"
        const val RESULT_FILTER_DIALOG = "FilterDialogResult"

        fun newInstance(
            filters: List<FilterGroup>,
            pageViewId: UUID?,
        ): FiltersBottomSheetFragment =
            FiltersBottomSheetFragment().also { fragment ->
                fragment.arguments = bundleOf(ARG_FILTERS to filters, ARG_PAGE_VIEW_ID to pageViewId?.toString())
            }
    }

    @Inject
    internal lateinit var viewModelFactory: FiltersViewModel.Factory

    private val viewModel: FiltersViewModel by viewModels {
        // Arguments are read when the factory is produced, not when the view model is created
        val filters: List<FilterGroup> = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // If arguments or the key are missing, orEmpty turns the null into an empty list,
                // so the factory never receives null filters.
                args.getParcelableArrayList(ARG_FILTERS, FilterGroup::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<FilterGroup>(ARG_FILTERS)
            }
        }.orEmpty()
        // UUID.fromString throws on a malformed string; newInstance only writes toString output
        // here.
        val pageViewId = arguments?.getString(ARG_PAGE_VIEW_ID)?.let { UUID.fromString(it) }
        ViewModelFactory {
            viewModelFactory.create(filters, pageViewId)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel posts no fragment result from this fragment; only the view model is told.
        viewModel.onCancelled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate so the theme is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FiltersBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                SaltTheme {
                    FiltersScreen(viewModel)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops event delivery once the fragment's view is
        // destroyed.
        viewModel.events.observe(viewLifecycleOwner, EventObserver { event: FiltersEvent ->
            when (event) {
                is FiltersEvent.Apply -> {
                    setFragmentResult(REQUEST_FILTER_DIALOG, bundleOf(RESULT_FILTER_DIALOG to event.filters))
                    dismiss()
                }
                is FiltersEvent.Dismiss -> dismiss()
            }
        })
    }
}
