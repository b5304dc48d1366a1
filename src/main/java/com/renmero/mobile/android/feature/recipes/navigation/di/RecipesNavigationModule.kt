package com.renmero.mobile.android.feature.recipes.navigation.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.feature.recipes.navigation.RecipeDetailsNavigator
import com.renmero.mobile.android.feature.recipes.navigation.RecipeToHomeNavigator
import com.renmero.mobile.android.feature.recipes.navigation.RecipeToHomeRoute
import com.renmero.mobile.android.lib.recipes.navigation.RecipeDetailsRoute
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The routes that open the recipe screens from other features (home feed, browse, search) and back to the recipes
 * home.
 */
@InstallIn(SingletonComponent::class)
@Module
internal abstract class RecipesNavigationModule {

    @Binds
    @IntoMap
    @ClassKey(RecipeDetailsRoute::class)
    abstract fun bindRecipeDetailsNavigator(navigator: RecipeDetailsNavigator): Navigator

    @Binds
    @IntoMap
    @ClassKey(RecipeToHomeRoute::class)
    abstract fun bindRecipeToHomeNavigator(navigator: RecipeToHomeNavigator): Navigator
}
