/*
 * Decides on screen creation whether the user already has a store. After observing the view model,
 * it calls checkStoreId. Found, present or changed statuses navigate home, and StoreIdNotFound
 * launches StoreSelectorActivity for a result. A RESULT_OK from that activity triggers another
 * check, and any other result finishes the host activity.
 */
package com.renmero.mobile.android.feature.storeselector.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.core.common.navigation.OldNavigationRoute
import com.renmero.mobile.android.core.common.navigation.OldNavigator
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator
import com.renmero.mobile.android.feature.storeselector.R
import com.renmero.mobile.android.feature.storeselector.domain.StoreSelectorStatus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class StoreSelectorFragment : Hilt_StoreSelectorFragment(R.layout.fragment_store_selector) {
    private val viewModel: StoreSelectorViewModel by viewModels()

    @Inject
    lateinit var navigator: OldShoppingNavigator

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        observeStoreStatus()

        // Triggered after the observer is registered, so the check's status reaches
        // observeStoreStatus.
        this.viewModel.checkStoreId()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for the request code this fragment used are handled.
        if (requestCode == RC_STORE_AUTH) {
            if (resultCode == Activity.RESULT_OK) {
                // Re-checking reuses the same observer path, so a newly saved store then leads to
                // navigateHome.
                this.viewModel.checkStoreId()
            } else {
                // Cancelling the selector, for example with back, ends the host activity.
                finishActivity()
            }
        }
    }

    fun observeStoreStatus() {
        // Bound to viewLifecycleOwner, so updates stop when the fragment's view is destroyed.
        this.viewModel.storeStatus().observe(viewLifecycleOwner) { status ->
            when (status) {
                is StoreSelectorStatus.StoreIdAlreadyPresent,
                is StoreSelectorStatus.StoreChanged,
                is StoreSelectorStatus.StoreIdFound,
                -> navigateHome()

                is StoreSelectorStatus.StoreIdNotFound -> openStoreSelectorScreen()

                else -> Unit
            }
        }
    }

    fun navigateHome() {
        this.navigator.navigate(
            OldNavigator.NavigationParams(
                OldNavigationRoute.StoreSelectorToHome,
                this
            )
        )
    }

    fun openStoreSelectorScreen() {
        StoreSelectorActivity.startForResult(this, RC_STORE_AUTH)
    }

    fun finishActivity() = activity?.finish()

    companion object {
        // Links the launch in openStoreSelectorScreen to the check in onActivityResult.
        private const val RC_STORE_AUTH = 130
    }
}
