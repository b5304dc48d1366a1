package com.renmero.mobile.android.feature.recipes.domain.model

/** The recipes home page: its banner and its groups, in the order shown. */
data class RecipeHomePageDetails(
    val image: RecipesImage?,
    val homePageEntityDomainModels: List<HomePageEntityDomainModel>,
) {
    val homePageEntities: List<HomePageEntityDomainModel> get() = homePageEntityDomainModels

    data class RecipesImage(val imageUrl: String, val accessibilityLabel: String) {
        val url: String get() = imageUrl
        val contentDescription: String get() = accessibilityLabel
    }

    /** One group of the page; [type] says how it is drawn and which of the two lists it fills. */
    data class HomePageEntityDomainModel(
        val id: String,
        val name: String,
        val description: String?,
        val type: HomePageEntityType,
        val featuredCollectionItems: List<RecipeCollectionItem>,
        val featuredRecipeItems: List<RecipeItem>,
    ) {
        val title: String get() = name
        val subtitle: String? get() = description
        val collections: List<RecipeCollectionItem> get() = featuredCollectionItems
        val recipes: List<RecipeItem> get() = featuredRecipeItems
        val recipeItems: List<RecipeItem> get() = featuredRecipeItems
        val collectionItems: List<RecipeCollectionItem> get() = featuredCollectionItems
    }

    enum class HomePageEntityType { EXPANDED_COLLECTION, COLLECTION_GROUP, RECIPE_GROUP, SAVED_RECIPES }
}
