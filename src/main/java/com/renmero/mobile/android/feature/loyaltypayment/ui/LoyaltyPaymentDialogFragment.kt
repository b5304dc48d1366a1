/*
 * The sheet's content is a ComposeView drawing LoyaltyPaymentScreen over a view model scoped to
 * this fragment. That view model reads the arguments newInstance puts in the bundle. The fragment
 * listens for the view model's applied event, then posts an empty fragment result and dismisses
 * itself. Closing from the screen dismisses without a result.
 */
package com.renmero.mobile.android.feature.loyaltypayment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.ui.bottomsheet.TabletSupportedBottomSheetDialogFragment
import com.renmero.mobile.android.core.util.archcomponents.EventObserver
import com.renmero.mobile.android.feature.loyaltypayment.ui.compose.LoyaltyPaymentScreen
import com.renmero.mobile.android.feature.loyaltypayment.viewmodel.LoyaltyPaymentBottomSheetViewModel
import com.renmero.mobile.android.lib.loyalty.domain.model.ConvertibleLoyalty
import dagger.hilt.android.AndroidEntryPoint

/**
 * Pays part of the order with loyalty points: the first commit's points sheet (LoyaltyPaymentScreen) over its view
 * model, which reads this sheet's arguments; once the points are used it answers "ApplyLoyaltyPaymentPoints" (the
 * summary then loads again) and closes.
 */
@AndroidEntryPoint(TabletSupportedBottomSheetDialogFragment::class)
class LoyaltyPaymentDialogFragment : Hilt_LoyaltyPaymentDialogFragment() {

    private val viewModel: LoyaltyPaymentBottomSheetViewModel by viewModels()

    companion object {
        fun newInstance(convertibleLoyalty: ConvertibleLoyalty, orderReference: OrderReference) =
            LoyaltyPaymentDialogFragment().apply {
                // These keys must match what the view model reads from its SavedStateHandle; the
                // order reference is stored as its id string and rebuilt there.
                arguments = bundleOf("convertibleLoyalty" to convertibleLoyalty, "orderReference" to orderReference.id)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree's lifecycle, so each new view of a
            // recreated sheet composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { LoyaltyPaymentScreen(model = viewModel, onClose = ::dismiss) }
        }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle, so no result is posted once the view is gone.
        viewModel.applied.observe(viewLifecycleOwner, EventObserver {
            setFragmentResult("ApplyLoyaltyPaymentPoints", bundleOf())
            dismiss()
        })
    }
}
