/*
 * Holds the recipes home page's raw flags and loaded details, and toState collapses them into one
 * of three screen states.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails

internal data class RecipesHomePageState(
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val isAddToMealPlannerFalseDoorEnabled: Boolean = false,

    val recipesHomePageDetails: RecipeHomePageDetails? = null,
) {
    // Loading wins over error; a successful state requires loaded details.
    fun toState(): State {
        return when {
            isLoading -> State.Loading
            // Example: isLoading false, hasError false and recipesHomePageDetails null throws
            // IllegalStateException showing this state, so details must be set before both flags
            // are cleared.
            hasError -> State.Error
            else -> State.Success(
                isAddToMealPlannerFalseDoorEnabled = isAddToMealPlannerFalseDoorEnabled,
                recipesHomePageDetails = recipesHomePageDetails
                    ?: throw IllegalStateException("Cannot resolve state: $this"),
            )
        }
    }

    /**
     * A default-constructed state maps to Loading, since isLoading starts true.
     */
    sealed class State {
        data object Loading : State()
        data class Success(
            val isAddToMealPlannerFalseDoorEnabled: Boolean,
            val recipesHomePageDetails: RecipeHomePageDetails,
        ) : State()
        data object Error : State()
    }
}
