/*
 * Shows the instant shop offer sheet and acts on its one button, after checking the injected
 * network type provider. When offline, it records a "No Network" action and shows a short toast.
 * Otherwise it records "Add to cart", opens InstantShopLoadingActivity with the sheet's page view
 * id, and dismisses the sheet. The page view id is read lazily from the navigation arguments.
 */
package com.renmero.mobile.android.feature.instantshop.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmero.mobile.android.core.service.analytics.NetworkConnectionType
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView
import com.renmero.mobile.android.feature.instantshop.R
import com.renmero.mobile.android.network.NetworkTypeProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The instant shop offer as a sheet (from the home page's instant shop card or the basket): its button starts
 * instant shop, unless the device is offline.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
internal class InstantShopBottomSheetFragment : Hilt_InstantShopBottomSheetFragment() {

    @Inject
    internal lateinit var networkTypeProvider: NetworkTypeProvider

    private val viewModel by viewModels<InstantShopBottomSheetViewModel>()

    /**
     * Read lazily on the first click, by which time the arguments are set; requireArguments throws
     * if the fragment has none.
     */
    private val pageViewId by lazy { InstantShopBottomSheetFragmentArgs.fromBundle(requireArguments()).pageViewId }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.instant_shop_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! fails at once if the layout lacks instant_shop_sheet_button.
        view.findViewById<SaltButtonView>(R.id.instant_shop_sheet_button)!!.setOnButtonClickListener { onButtonClicked() }
    }

    private fun onButtonClicked() {
        if (networkTypeProvider() == NetworkConnectionType.NONE) {
            // Tracking needs a page view id, so a sheet opened without one records nothing but
            // still shows the toast; likewise a null id still reaches the loading screen below.
            pageViewId?.let { viewModel.trackUserAction(it, "No Network") }
            Toast.makeText(context, R.string.instant_shop_tab_no_network_error, Toast.LENGTH_SHORT).show()
        } else {
            pageViewId?.let { viewModel.trackUserAction(it, "Add to cart") }
            InstantShopLoadingActivity.start(requireActivity(), pageViewId)
            dismiss()
        }
    }
}
