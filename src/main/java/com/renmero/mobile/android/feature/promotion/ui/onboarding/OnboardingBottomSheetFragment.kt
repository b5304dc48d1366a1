/*
 * Hosts the onboarding Compose content inside a Material bottom sheet. onCreateView returns a
 * ComposeView whose content gets the fragment's own dismiss as its close action, and the
 * companion's show builds a fresh instance and shows it under one fixed tag.
 */
package com.renmero.mobile.android.feature.promotion.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The coupons onboarding as a sheet (OnboardingCompactExpanded), opened by the learn-more button. */
class OnboardingBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply { setContent { OnboardingCompactExpanded(onDismiss = ::dismiss) } }

    companion object {
        private const val TAG = "OnboardingBottomSheetFragment"

        fun show(fragmentManager: FragmentManager) {
            OnboardingBottomSheetFragment().show(fragmentManager, TAG)
        }
    }
}
