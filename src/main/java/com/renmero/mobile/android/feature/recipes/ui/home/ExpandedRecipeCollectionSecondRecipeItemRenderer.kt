/*
 * Draws the recipe at a given position of a home page entity as a sized card in a lazy grid,
 * linked to one recipe collection. renderRecipeCard looks the recipe up in model.recipeItems and
 * hands RecipeCard an impression modifier and a click lambda. The impression side sends a
 * RecipeCollection made from the collection's reference id and name. The click side sends the
 * collection item. The index and group analytics data go to both.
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

internal class ExpandedRecipeCollectionSecondRecipeItemRenderer(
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
        // The key from keyOf is remembered and joined with the uuid string. This keeps impressions
        // from this renderer apart from same-index cards elsewhere that share the state.
        val key = remember { keyOf(index) }
        // An index past the end of recipeItems throws here. The click callback reads
        // model.recipeItems[index] again at tap time.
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
