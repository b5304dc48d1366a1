/*
 * Shows a bottom sheet that hosts a Compose screen for writing a review of one retailer product,
 * and reports the outcome to its caller. The product reference travels in the fragment arguments,
 * is read lazily, and is passed to an injected factory that builds the view model. Once the view
 * exists, the fragment watches the submit result. On success it publishes the rating as a fragment
 * result and closes the sheet; on any other result it shows a snackbar. When the sheet appears,
 * dragging is turned off and its peek height is set.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renmero.mobile.android.core.common.activity.SnackbarBuilder
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.productdetails.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the superclass named here, and that superclass extends
 * TabletSupportedBottomSheetDialogFragment.
 */
@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class WriteProductReviewBottomSheetFragment : Hilt_WriteProductReviewBottomSheetFragment() {

    companion object {
        private const val ARG_RETAILER_PRODUCT_ID = "ARG_RETAILER_PRODUCT_ID"
        /**
         * Callers listen for the fragment result under REQUEST_KEY and read the submitted rating
         * as an Int under KEY_RATING.
         */
        const val REQUEST_KEY = "ProductReviewSubmissionRequest"
        const val KEY_RATING = "ProductReviewSubmissionRating"

        fun createArguments(retailerProductId: RetailerProductReference) = bundleOf(
            ARG_RETAILER_PRODUCT_ID to retailerProductId
        )

        fun newInstance(retailerProductId: RetailerProductReference) = WriteProductReviewBottomSheetFragment().apply {
            arguments = createArguments(retailerProductId)
        }
    }

    @Inject
    lateinit var viewModelFactory: WriteProductReviewViewModel.Factory

    /**
     * The arguments are read on first access, and a missing reference throws, so the sheet must be
     * created with createArguments or newInstance.
     */
    private val retailerProductReference: RetailerProductReference by lazy {
        arguments?.getParcelable<RetailerProductReference>(ARG_RETAILER_PRODUCT_ID)
            ?: throw IllegalStateException("missing $ARG_RETAILER_PRODUCT_ID argument")
    }

    /**
     * The factory lambda runs only when viewModel is first used, in onCreateView, which comes
     * after Hilt has injected viewModelFactory.
     */
    private val viewModel by viewModels<WriteProductReviewViewModel> {
        ViewModelFactory {
            viewModelFactory.create(retailerProductReference)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results are plain strings, and any value other than the two matched below falls through
        // to the generic error snackbar.
        viewModel.getSubmitResult().observe(viewLifecycleOwner, EventObserver<String> { result ->
            if (result == "SUCCESS") {
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(KEY_RATING to viewModel.ratingState.rating().toInt())
                )
                dismiss()
            } else if (result == "REVIEW_ALREADY_SUBMITTED") {
                SnackbarBuilder(view.rootView)
                    .setMessage(getString(R.string.review_already_submitted_error))
                    .show()
            } else {
                SnackbarBuilder(view.rootView)
                    .setMessage(getString(R.string.review_submission_error))
                    .show()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This resize mode lets the soft keyboard shrink the window, so the review input is not
        // hidden behind it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                SaltTheme {
                    WriteProductReviewScreen(
                        onCloseClicked = { dismiss() },
                        model = viewModel
                    )
                }
            }
        }
    }

    override fun onSheetShown(dialog: Dialog, dialogInterface: DialogInterface) {
        val layout = (dialogInterface as BottomSheetDialog)
            .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // If the Material sheet container is not found, the behavior is left unchanged.
        layout?.let {
            BottomSheetBehavior.from(it).apply {
                // With dragging off, the sheet can only be closed through the close action or the
                // dialog itself, not by a swipe.
                isDraggable = false
                peekHeight = computePeekHeight()
            }
        }
    }
}
