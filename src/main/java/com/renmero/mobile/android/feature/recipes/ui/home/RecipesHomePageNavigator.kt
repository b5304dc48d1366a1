/*
 * Turns each home page view-model event into a UI action: most events start another activity from
 * the fragment's host activity, and the meal planner event shows a bottom sheet in the fragment's
 * child fragment manager. The fragment is obtained through resolveFragment once per call. Because
 * requireActivity throws when the fragment has no activity, this must only be called while the
 * fragment is attached.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import androidx.fragment.app.Fragment
import com.renmero.mobile.android.feature.recipes.ui.allcollections.RecipeCollectionsActivity
import com.renmero.mobile.android.feature.recipes.ui.collections.RecipesCollectionDetailsActivity
import com.renmero.mobile.android.feature.recipes.ui.details.RecipeDetailsActivity
import com.renmero.mobile.android.feature.recipes.ui.mealplanner.MealPlannerBottomSheetDialogFragment
import com.renmero.mobile.android.feature.recipes.ui.savedrecipes.SavedRecipesActivity
import com.renmero.mobile.android.feature.recipes.ui.search.RecipeSearchSuggestionsActivity

fun navigate(
    event: RecipesHomePageViewModel.RecipeHomePageEvent,
    resolveFragment: () -> Fragment,
    keepMeUpdatedAboutMealPlanner: () -> Unit,
) {
    // Resolved once here and shared by every branch below.
    val fragment = resolveFragment()
    when (event) {
        RecipesHomePageViewModel.RecipeHomePageEvent.NavigateToAllCollectionsEvent -> {
            fragment.requireActivity().startActivity(RecipeCollectionsActivity.createIntent(fragment.requireActivity()))
        }
        is RecipesHomePageViewModel.RecipeHomePageEvent.NavigateToCollectionDetails -> {
            fragment.requireActivity().startActivity(
                RecipesCollectionDetailsActivity.createIntent(
                    fragment.requireActivity(),
                    event.collectionMetaData,
                ),
            )
        }
        is RecipesHomePageViewModel.RecipeHomePageEvent.NavigateToRecipeDetails -> {
            fragment.requireActivity().startActivity(
                RecipeDetailsActivity.createIntent(
                    fragment.requireActivity(),
                    event.recipeId,
                    event.recipeCollection,
                    event.sourceEventId,
                ),
            )
        }
        RecipesHomePageViewModel.RecipeHomePageEvent.NavigateToRecipeSearchEvent -> {
            fragment.requireActivity().startActivity(
                RecipeSearchSuggestionsActivity.createIntent(fragment.requireActivity()),
            )
        }
        RecipesHomePageViewModel.RecipeHomePageEvent.NavigateToSavedRecipesEvent -> {
            fragment.requireActivity().startActivity(SavedRecipesActivity.createIntent(fragment.requireActivity()))
        }
        // The callback is handed to the bottom sheet as is; this function never invokes it itself.
        RecipesHomePageViewModel.RecipeHomePageEvent.ShowMealPlannerDialogFragment -> {
            MealPlannerBottomSheetDialogFragment.show(
                fragment.childFragmentManager,
                fragment.requireActivity(),
                keepMeUpdatedAboutMealPlanner,
            )
        }
    }
}
