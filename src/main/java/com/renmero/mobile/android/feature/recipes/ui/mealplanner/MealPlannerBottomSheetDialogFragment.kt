package com.renmero.mobile.android.feature.recipes.ui.mealplanner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.util.archcomponents.EventObserver

/**
 * The meal planner sheet: its teaser, closed by its close button, and "keep me updated", which hands the tap to the
 * screen that opened it and closes the sheet. A sheet re-created by the system (rotation, a restored process) has lost
 * the opener's callback and hands the tap to its parent fragment or activity as a [Host] instead.
 */
class MealPlannerBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /** A screen that opens the sheet: it hears "keep me updated". */
    interface Host {
        fun onKeepMeUpdatedAboutMealPlanner()
    }

    private var onKeepMeUpdated: (() -> Unit)? = null

    private val viewModel: MealPlannerViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SaltTheme {
                    MealPlannerBottomSheetScreen(model = viewModel, onClose = ::dismiss)
                }
            }
        }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.keepMeUpdatedEvents.observe(viewLifecycleOwner, EventObserver {
            onKeepMeUpdated?.invoke() ?: (parentFragment as? Host ?: activity as? Host)?.onKeepMeUpdatedAboutMealPlanner()
            dismiss()
        })
    }

    companion object {
        private const val TAG = "MealPlannerBottomSheetDialogFragment"

        fun show(fragmentManager: FragmentManager, context: Context, onKeepMeUpdated: () -> Unit) {
            MealPlannerBottomSheetDialogFragment().apply { this.onKeepMeUpdated = onKeepMeUpdated }
                .show(fragmentManager, TAG)
        }
    }
}
