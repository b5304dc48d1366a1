/*
 * Binds the ShoppingListsRepository interface to the ShoppingListsRepositoryImpl from the
 * shopping-lists feature. get() resolves the implementation through implProvider and passes it to
 * FavoritesModule.INSTANCE.provideShoppingListsRepository, whose result is returned as the
 * interface.
 */
package com.renmero.mobile.android.feature.favorites.di;

import com.renmero.mobile.android.feature.shoppinglists.data.ShoppingListsRepositoryImpl;
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FavoritesModule_ProvideShoppingListsRepositoryFactory implements Factory<ShoppingListsRepository> {
  public Provider<ShoppingListsRepositoryImpl> implProvider;

  public FavoritesModule_ProvideShoppingListsRepositoryFactory(Provider<ShoppingListsRepositoryImpl> implProvider) {
    this.implProvider = implProvider;
  }

  public static FavoritesModule_ProvideShoppingListsRepositoryFactory create(Provider<ShoppingListsRepositoryImpl> implProvider) {
    return new FavoritesModule_ProvideShoppingListsRepositoryFactory(implProvider);
  }

  public static ShoppingListsRepository provideShoppingListsRepository(
      ShoppingListsRepositoryImpl impl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(FavoritesModule.INSTANCE.provideShoppingListsRepository(impl));
  }

  @Override
  public ShoppingListsRepository get() {
    // This is a new lookup on each call; whether the same impl comes back depends on how
    // implProvider is scoped.
    return provideShoppingListsRepository(implProvider.get());
  }
}
