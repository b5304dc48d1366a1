/*
 * Dagger resolves each of these interfaces and the shopping list filter through the providers
 * below. None of the providers is scoped, so this module caches nothing, and each injection of
 * ShoppingListFilter gets a new instance.
 */
package com.renmero.mobile.android.feature.favorites.di

import com.renmero.mobile.android.feature.favorites.data.FavoritesRepositoryImpl
import com.renmero.mobile.android.feature.favorites.ui.SetAdvertsCallbackResolverImpl
import com.renmero.mobile.android.feature.shoppinglists.data.ShoppingListsRepositoryImpl
import com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListFilter
import com.renmero.mobile.android.lib.advertisement.di.SetAdvertsCallbackResolver
import com.renmero.mobile.android.lib.favorites.domain.FavoritesRepository
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The favourites section's bindings: the favourites' and its lists' repositories, the filter of the lists on screen, the adverts callback. */
@Module
@InstallIn(SingletonComponent::class)
internal object FavoritesModule {

    @Provides
    fun provideShoppingListsRepository(impl: ShoppingListsRepositoryImpl): ShoppingListsRepository = impl

    @Provides
    fun provideFavoritesRepository(impl: FavoritesRepositoryImpl): FavoritesRepository = impl

    /**
     * A new ShoppingListFilter is made per injection, so two classes that inject it do not share
     * one.
     */
    @Provides
    fun provideShoppingListFilter(): ShoppingListFilter = ShoppingListFilter()

    @Provides
    fun provideSetAdvertsCallbackResolver(impl: SetAdvertsCallbackResolverImpl): SetAdvertsCallbackResolver = impl
}
