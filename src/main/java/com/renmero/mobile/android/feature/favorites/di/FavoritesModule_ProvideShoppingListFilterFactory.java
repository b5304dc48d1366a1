/*
 * Supplies a ShoppingListFilter from FavoritesModule.INSTANCE.provideShoppingListFilter, which
 * takes no inputs, so the factory has no fields and one shared instance in InstanceHolder serves
 * every caller.
 */
package com.renmero.mobile.android.feature.favorites.di;

import com.renmero.mobile.android.feature.shoppinglists.ui.list.ShoppingListFilter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FavoritesModule_ProvideShoppingListFilterFactory implements Factory<ShoppingListFilter> {
  public static ShoppingListFilter provideShoppingListFilter() {
    return Preconditions.checkNotNullFromProvides(FavoritesModule.INSTANCE.provideShoppingListFilter());
  }

  @Override
  public ShoppingListFilter get() {
    return provideShoppingListFilter();
  }

  /**
   * Nested holder class: the JVM creates INSTANCE only when the holder is first touched, and only
   * once per class loader.
   */
  public static final class InstanceHolder {
    public static final FavoritesModule_ProvideShoppingListFilterFactory INSTANCE = new FavoritesModule_ProvideShoppingListFilterFactory();
  }
}
