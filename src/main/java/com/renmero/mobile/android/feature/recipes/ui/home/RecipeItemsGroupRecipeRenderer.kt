/*
 * Draws the recipe at a given position of a home page entity as a sized card in a lazy grid, for a
 * group with no parent collection. renderRecipeCard looks up the recipe in model.recipeItems by
 * index. It gives RecipeCard an impression modifier and a click lambda that pass null where a
 * collection would go. Both also pass the group analytics data and the index.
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

internal class RecipeItemsGroupRecipeRenderer(
    private val model: RecipeHomePageDetails.HomePageEntityDomainModel,
    private val uuid: UUID,
    private val state: DefaultImpressionState,
    private val size: Dp,
    private val keyOf: (Int) -> String,
    private val onRecipeItemImpression: (RecipeItem, RecipeCollection?, RecipeGroupAnalyticsData, Int) -> Unit,
    private val groupAnalyticsData: RecipeGroupAnalyticsData,
    private val onClick: (RecipeItem, RecipeGroupAnalyticsData, RecipeCollectionItem?, Int) -> Unit,
) {

    @Composable
    fun LazyGridItemScope.renderRecipeCard(index: Int) {
        // The key from keyOf is remembered and combined with the uuid string. This separates this
        // group's impressions from same-index cards elsewhere that share the impression state.
        val key = remember { keyOf(index) }
        // An index outside recipeItems throws here. The card's recipe and the click argument read
        // the same slot again.
        val recipeItem = model.recipeItems[index]

        RecipeCard(
            modifier = Modifier.impression(
                key + uuid,
                state,
                { onRecipeItemImpression(recipeItem, null, groupAnalyticsData, index) },
            ),
            recipe = model.recipeItems[index],
            size = SizeDp(size),
            onClick = { onClick(model.recipeItems[index], groupAnalyticsData, null, index) },
        )
    }
}
