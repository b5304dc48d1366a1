/*
 * Builds the click and impression events for a recipe card from the card's recipe and its place in
 * a list. It holds no state, and the caller supplies the page view, source and sequence.
 */
package com.renmero.mobile.android.feature.recipes.analytics

import com.renmero.mobile.android.feature.recipes.analytics.event.RecipeItemClickedEvent
import com.renmero.mobile.android.feature.recipes.analytics.event.RecipeItemImpressionEvent
import com.renmero.mobile.android.feature.recipes.domain.RecipeCollection
import com.renmero.mobile.android.feature.recipes.domain.model.RecipeItem
import java.util.UUID
import javax.inject.Inject

/** The analytics events of the recipe cards in the recipe lists. */
class RecipeItemAnalyticsMapper @Inject constructor() {

    /**
     * recipeItem.id.id unwraps the id reference to its string. A null recipeCollection leaves
     * collectionId null, and the event then drops that attribute.
     */
    fun toClickEvent(
        pageViewId: UUID,
        recipeCollection: RecipeCollection?,
        recipeItem: RecipeItem,
        source: String,
        sequence: Int,
    ) = RecipeItemClickedEvent(pageViewId, recipeItem.id.id, recipeItem.title, recipeCollection?.id, source, sequence)

    /**
     * Takes the same data as toClickEvent plus groupName. Note that recipeItem comes before
     * recipeCollection here, the reverse of toClickEvent.
     */
    fun toImpressionEvent(
        pageViewId: UUID,
        recipeItem: RecipeItem,
        recipeCollection: RecipeCollection?,
        groupName: String?,
        source: String,
        sequence: Int,
    ) = RecipeItemImpressionEvent(
        pageViewId, recipeItem.id.id, recipeItem.title, recipeCollection?.id, groupName, source, sequence,
    )
}
