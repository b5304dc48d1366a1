/*
 * Defines the recipe analytics events and how each one becomes a web analytics payload. Every
 * toWebEvent goes through the private recipePageEvent helper. The helper wraps the page view id, a
 * fixed type id and description, and the event's name-value pairs into a PageEvent, then has that
 * PageEvent render itself with the given services. Pairs with a null value are dropped by
 * mapNotNull, so optional fields leave the payload rather than being sent empty. Non-string fields
 * are turned into text before they are passed in.
 */
package com.renmero.mobile.android.feature.recipes.analytics.event

import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.events.PageEvent
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReporterServices
import java.util.UUID

/** The events of the recipe details screen, reported to the web analytics as page events of its page view. */
private fun recipePageEvent(
    pageViewId: UUID,
    id: String,
    description: String,
    services: WebReporterServices,
    vararg attributes: Pair<String, String?>,
): String = PageEvent(
    pageViewId = pageViewId,
    type = PageEvent.Type(id = id, description = description),
    pageAttributes = attributes.mapNotNull { (name, value) -> value?.let { PageEvent.PageAttribute(name, it) } },
).toWebEvent(services)

/** The recipe's details were shown, opened from [collectionId] when a collection led there. */
data class RecipeDetailsViewEvent(
    val pageViewId: UUID,
    val recipeId: String,
    val recipeName: String,
    val collectionId: String?,
    val collectionName: String?,
) : Event(), WebReportable {
    // Both collection fields are null when no collection led here. In that case only recipeId and
    // recipeName reach the page attributes.
    override fun toWebEvent(services: WebReporterServices): String = recipePageEvent(
        pageViewId, "RECIPE_DETAILS_VIEWED", "Recipe details viewed", services,
        "recipeId" to recipeId, "recipeName" to recipeName, "collectionId" to collectionId, "collectionName" to collectionName,
    )
}

/** Save was tapped on a recipe whose saved state was [saveRecipeValue]. */
data class SaveRecipeClickedEvent(
    val recipeId: String,
    val recipeName: String,
    val saveRecipeValue: Boolean,
    val pageViewId: UUID,
) : Event(), WebReportable {
    /**
     * The Boolean is sent under the key "saved" as the text "true" or "false", because attributes
     * hold only strings.
     */
    override fun toWebEvent(services: WebReporterServices): String = recipePageEvent(
        pageViewId, "SAVE_RECIPE_CLICKED", "Save recipe clicked", services,
        "recipeId" to recipeId, "recipeName" to recipeName, "saved" to saveRecipeValue.toString(),
    )
}

/**
 * Share was tapped on a recipe. The event carries the recipe's id and name and nothing else.
 */
data class ShareRecipeClickedEvent(
    val recipeId: String,
    val recipeName: String,
    val pageViewId: UUID,
) : Event(), WebReportable {
    override fun toWebEvent(services: WebReporterServices): String = recipePageEvent(
        pageViewId, "SHARE_RECIPE_CLICKED", "Share recipe clicked", services,
        "recipeId" to recipeId, "recipeName" to recipeName,
    )
}

/**
 * Shop for ingredients was tapped on a recipe. The event carries the recipe's id and name.
 */
data class ShopForIngredientsClickedEvent(
    val recipeId: String,
    val recipeName: String,
    val pageViewId: UUID,
) : Event(), WebReportable {
    override fun toWebEvent(services: WebReporterServices): String = recipePageEvent(
        pageViewId, "SHOP_FOR_INGREDIENTS_CLICKED", "Shop for ingredients clicked", services,
        "recipeId" to recipeId, "recipeName" to recipeName,
    )
}

/**
 * The meal planner dialog was shown. No recipe is attached to it.
 */
data class MealPlannerFalseDoorDialogDisplayedEvent(val pageViewId: UUID) : Event(), WebReportable {
    /**
     * No attribute pairs are passed, so the vararg is empty and the page event has only its page
     * view id and type.
     */
    override fun toWebEvent(services: WebReporterServices): String = recipePageEvent(
        pageViewId, "MEAL_PLANNER_FALSE_DOOR_DISPLAYED", "Meal planner dialog displayed", services,
    )
}

/** The shop-for-ingredients screen found no product for the ingredient [ingredientName]. */
data class IngredientsNoResultsEvent(
    val pageViewId: UUID,
    val recipeId: String,
    val recipeName: String,
    val ingredientName: String,
    val analyticsName: String,
) : Event(), WebReportable {
    /**
     * All four attributes are non-null, so each one is sent on every event.
     */
    override fun toWebEvent(services: WebReporterServices): String = recipePageEvent(
        pageViewId, "INGREDIENTS_NO_RESULTS", "No products for an ingredient", services,
        "recipeId" to recipeId, "recipeName" to recipeName, "ingredientName" to ingredientName, "analyticsName" to analyticsName,
    )
}

/** A recipe card of a list came into view; [source] names the list, [sequence] the card's place in it. */
data class RecipeItemImpressionEvent(
    val pageViewId: UUID,
    val recipeId: String,
    val recipeName: String,
    val collectionId: String?,
    val groupName: String?,
    val source: String,
    val sequence: Int,
) : Event(), WebReportable {
    /**
     * sequence is stringified, for example 3 becomes "3". When collectionId and groupName are both
     * null, four attributes remain.
     */
    override fun toWebEvent(services: WebReporterServices): String = recipePageEvent(
        pageViewId, "RECIPE_IMPRESSION", "Recipe card shown", services,
        "recipeId" to recipeId, "recipeName" to recipeName, "collectionId" to collectionId, "groupName" to groupName,
        "source" to source, "sequence" to sequence.toString(),
    )
}

/** A recipe card of a list was tapped; its event id is the recipe details' source event. */
data class RecipeItemClickedEvent(
    val pageViewId: UUID,
    val recipeId: String,
    val recipeName: String,
    val collectionId: String?,
    val source: String,
    val sequence: Int,
) : Event(), WebReportable {
    /**
     * Same as the impression but without groupName. A null collectionId leaves four attributes.
     */
    override fun toWebEvent(services: WebReporterServices): String = recipePageEvent(
        pageViewId, "RECIPE_CLICKED", "Recipe card tapped", services,
        "recipeId" to recipeId, "recipeName" to recipeName, "collectionId" to collectionId,
        "source" to source, "sequence" to sequence.toString(),
    )
}
