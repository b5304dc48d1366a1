/*
 * Draws the recipe at a given position of a home page entity as a sized card in a lazy grid, for a
 * view tied to one recipe collection. renderRecipeCard reads the recipe from model.recipeItems by
 * index and passes it to RecipeCard. An impression reports the recipe with a RecipeCollection
 * built from the collection's reference id and name. A tap reports the recipe with the collection
 * item itself. Both callbacks pass the same index and group analytics data.
 */
package com.renmero.mobile.android.feature.recipes.ui.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.renmero.mobile.android.core.ui.utils.SizeDp
import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeCollectionItem
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeHomePageDetails
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import com.renmero.mobile.android.feature.recipes.ui.composables.RecipeCard
import java.util.UUID
import tv.abema.compose.impression.DefaultImpressionState
import tv.abema.compose.impression.impression

internal class ExpandedRecipeCollectionRecipeItemRenderer(
    private val model: RecipeHomePageDetails.HomePageEntityDomainModel,
    private val uuid: UUID,
    private val state: DefaultImpressionState,
    private val size: Dp,
    private val keyOf: (Int) -> String,
    private val onRecipeItemImpression: (RecipeItem, RecipeCollection?, RecipeGroupAnalyticsData, Int) -> Unit,
    private val collectionItem: RecipeCollectionItem,
    private val groupAnalyticsData: RecipeGroupAnalyticsData,
    private val onRecipeClick: (RecipeItem, RecipeGroupAnalyticsData, RecipeCollectionItem?, Int) -> Unit,
) {

    @Composable
    fun LazyGridItemScope.renderRecipeCard(index: Int) {
        // keyOf(index) is remembered, and the uuid's text is appended below. The same index under
        // another renderer with a different uuid therefore gives a different impression key.
        val key = remember { keyOf(index) }
        // Throws if index is outside recipeItems, so callers must pass a valid position. The click
        // lambda reads the same slot again when it fires.
        val recipeItem = model.recipeItems[index]

        RecipeCard(
            modifier = Modifier.impression(
                key + uuid,
                state,
                { onRecipeItemImpression(recipeItem, RecipeCollection(collectionItem.reference.id, collectionItem.name), groupAnalyticsData, index) },
            ),
            recipe = recipeItem,
            size = SizeDp(size),
            onClick = { onRecipeClick(model.recipeItems[index], groupAnalyticsData, collectionItem, index) },
        )
    }
}
