/*
 * Hosts the recipes home page in a Hilt entry-point fragment, drawn with Compose. It also acts as
 * the host for the meal planner bottom sheet. Its view is a ComposeView that shows
 * RecipesHomePageScreen inside SaltTheme, passing a lambda that returns this fragment.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renmero.mobile.android.core.ui.SaltTheme
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.renmero.mobile.android.feature.recipes.ui.mealplanner.MealPlannerBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * A Fragment with a Home Page screen of recipes.
 */
@AndroidEntryPoint(Fragment::class)
class RecipesHomePageFragment : Hilt_RecipesHomePageFragment(), MealPlannerBottomSheetDialogFragment.Host {

    // The screen's own view model: RecipesHomePageScreen's viewModel() reads it from this fragment too.
    private val model: RecipesHomePageViewModel by viewModels()

    /**
     * The meal planner sheet calls this through its Host interface, and the call goes straight to
     * the view model.
     */
    override fun onKeepMeUpdatedAboutMealPlanner() = model.onKeepMeUpdatedAboutMealPlanner()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so the composition
        // doesn't outlive the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SaltTheme {
                RecipesHomePageScreen(
                    resolveFragment = { this@RecipesHomePageFragment },
                )
            }
        }
    }
}
