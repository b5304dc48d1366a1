package com.renmero.mobile.android.lib.recipes.domain.model

/**
 * The recipe components the home page shows, in order.
 */
data class RecipeComponentsOnHomePage(
    val components: List<HomePageComponent>,
) {
    /**
     * One component: what it shows ([content]), where a tap leads ([entity]), the id its impressions
     * are reported under and the experiment decisions that chose it.
     */
    data class HomePageComponent(
        val content: Content,
        val entity: HomePageEntity,
        val impressionId: String,
        val experimentDecisions: List<String>,
    )

    data class Content(
        val id: String,
        val type: String,
        val title: String,
        val imageUrl: String?,
    )

    /**
     * The recipes page a tap opens: the recipes home page, or the recipe or collection [id].
     */
    data class HomePageEntity(
        val type: Type,
        val id: String?,
    ) {
        enum class Type {
            RECIPE_HOME_PAGE,
            RECIPE,
            RECIPE_COLLECTION,
            UNKNOWN,
        }
    }
}
