/*
 * Provides two preview composables for the collection details success screen. One shows a
 * populated recipe list and the other an empty one. Both get sample details and callbacks whose
 * every method does nothing, so taps in the preview have no effect.
 */
package com.renmero.mobile.android.feature.recipes.ui.collections

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import kotlinx.coroutines.flow.MutableStateFlow

internal object ComposableSingletons {

    val recipeListPreview: @Composable () -> Unit = {
        SuccessScreenWithRecipeList(
            createPreviewDetails(),
            // No-op callbacks for the preview
            object : RecipeCardViewCallbacks {
                override fun onRecipeAdded(recipeItem: RecipeItem, collectionName: String, sequence: Int) {}

                override fun onRecipeOpened(recipeItem: RecipeItem, collectionTitle: String, indexOfRecipe: Int) {}

                override fun onActionClicked() {}
            },
            MutableStateFlow(null)
        )
    }

    /**
     * Unlike the list preview, the empty-list screen takes no state flow argument.
     */
    val emptyRecipeListPreview: @Composable () -> Unit = {
        SuccessScreenWithEmptyRecipeList(
            createEmptyPreviewDetails(),
            // No-op callbacks for the preview
            object : RecipeCardViewCallbacks {
                override fun onRecipeAdded(recipeItem: RecipeItem, collectionName: String, sequence: Int) {}

                override fun onRecipeOpened(recipeItem: RecipeItem, collectionTitle: String, indexOfRecipe: Int) {}

                override fun onActionClicked() {}
            }
        )
    }
}
