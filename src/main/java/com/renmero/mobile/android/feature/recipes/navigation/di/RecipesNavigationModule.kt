/*
 * Registers navigators in a Hilt singleton map keyed by route class, so code holding a route can
 * find the Navigator that opens it. Three abstract bindings expose existing recipe navigator
 * classes under their route keys. Two companion providers build navigators with navigatorFor from
 * activity launchers, reading the fields of typed navigation params. The promotion navigator casts
 * its params' context to Activity, so those params must carry an Activity context.
 */
package com.renmero.mobile.android.feature.recipes.navigation.di

import android.app.Activity
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.navigatorFor
import com.renmero.mobile.android.feature.recipes.navigation.ProductDetailsNavigationParams
import com.renmero.mobile.android.feature.recipes.navigation.ProductDetailsRoute
import com.renmero.mobile.android.feature.recipes.navigation.PromotionActivityNavigationParams
import com.renmero.mobile.android.feature.recipes.navigation.PromotionActivityRoute
import com.renmero.mobile.android.feature.recipes.navigation.RecipeDetailsNavigator
import com.renmero.mobile.android.feature.recipes.navigation.RecipesCollectionNavigator
import com.renmero.mobile.android.feature.recipes.navigation.RecipeToHomeNavigator
import com.renmero.mobile.android.feature.recipes.navigation.RecipeToHomeRoute
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import com.renmero.mobile.android.lib.promotion.navigation.PromotionActivityLauncher
import com.renmero.mobile.android.lib.recipes.navigation.RecipeDetailsRoute
import com.renmero.mobile.android.lib.recipes.navigation.RecipesCollectionRoute
import dagger.Binds
import dagger.Module
import dagger.Provides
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

    /**
     * Adds RecipeDetailsNavigator to the map under the RecipeDetailsRoute key; Dagger rejects a
     * second entry for the same key in the graph at compile time.
     */
    @Binds
    @IntoMap
    @ClassKey(RecipeDetailsRoute::class)
    abstract fun bindRecipeDetailsNavigator(navigator: RecipeDetailsNavigator): Navigator

    /**
     * Same pattern for the route back to the recipes home: the key is the route class and the
     * value is the navigator instance.
     */
    @Binds
    @IntoMap
    @ClassKey(RecipeToHomeRoute::class)
    abstract fun bindRecipeToHomeNavigator(navigator: RecipeToHomeNavigator): Navigator

    /**
     * Maps the collection route to its navigator, so a navigation request for
     * RecipesCollectionRoute reaches RecipesCollectionNavigator.
     */
    @Binds
    @IntoMap
    @ClassKey(RecipesCollectionRoute::class)
    abstract fun bindRecipesCollectionNavigator(navigator: RecipesCollectionNavigator): Navigator

    companion object {
        /** The details of a product tapped on the shop-for-ingredients screens. */
        @Provides
        @IntoMap
        @ClassKey(ProductDetailsRoute::class)
        fun provideProductDetailsNavigator(launcher: ProductDetailActivityLauncher): Navigator = navigatorFor<ProductDetailsNavigationParams> {
            // Starts the product detail activity from the params' own context, passing the params'
            // index as the launcher's position.
            it.context.startActivity(
                launcher.getIntent(
                    it.context, it.productId, it.contribution, it.isFeatured,
                    promotedCampaign = it.promotedCampaign, analyticsData = it.analyticsData, position = it.index,
                )
            )
        }

        /** The page of a product card's promotion on the shop-for-ingredients screens. */
        @Provides
        @IntoMap
        @ClassKey(PromotionActivityRoute::class)
        fun providePromotionActivityNavigator(launcher: PromotionActivityLauncher): Navigator =
            navigatorFor<PromotionActivityNavigationParams> { launcher.launchPromotion(it.context as Activity, it.promotionId, it.page, it.sourceEventId) }
    }
}
