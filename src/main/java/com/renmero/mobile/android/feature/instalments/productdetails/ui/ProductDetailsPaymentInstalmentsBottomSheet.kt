package com.renmero.mobile.android.feature.instalments.productdetails.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmero.mobile.android.core.common.domain.model.instalments.FinancingPlans
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.TextSpan
import com.renmero.mobile.android.core.ui.TextWithLinks
import com.renmero.mobile.android.feature.instalments.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Shows a product's instalment plans in [ProductDetailsPaymentInstalmentsBottomSheet] (the product details' nav helper). */
class ShowProductDetailsPaymentInstalments @Inject internal constructor(
    private val viewModelFactory: ProductDetailsPaymentInstalmentsBottomSheetViewModel.Factory,
) {
    fun show(fragmentManager: FragmentManager, financingPlans: FinancingPlans) {
        val sheet = ProductDetailsPaymentInstalmentsBottomSheet()
        sheet.viewModel = viewModelFactory.create(financingPlans)
        sheet.show(fragmentManager, ProductDetailsPaymentInstalmentsBottomSheet::class.java.simpleName)
    }
}

/**
 * The bottom sheet of [ProductDetailsPaymentInstalmentsScreen]: a link tapped in it opens its page outside the app. A
 * sheet restored without its view model (the plans are not kept in its state) closes.
 */
class ProductDetailsPaymentInstalmentsBottomSheet : BottomSheetDialogFragment() {

    internal lateinit var viewModel: ProductDetailsPaymentInstalmentsBottomSheetViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::viewModel.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        return ComposeView(requireContext()).apply {
            setContent { ProductDetailsPaymentInstalmentsScreen(viewModel, onClose = ::dismiss) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is ProductDetailsPaymentInstalmentsEvent.LinkTextClickedEvent ->
                        event.linkUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            }
        }
    }
}

/** The link under the plans to the page where the customer applies for the retailer's credit card. */
@Composable
internal fun ApplyNow(financingOptionCreditCardUrl: String, onLinkTextClicked: (String) -> Unit) {
    TextWithLinks(
        textSpans = listOf(TextSpan.Link(stringResource(R.string.instalments_apply_now), financingOptionCreditCardUrl)),
        style = SaltTheme.typography.textStyle7,
        launchUrl = onLinkTextClicked,
    )
}
