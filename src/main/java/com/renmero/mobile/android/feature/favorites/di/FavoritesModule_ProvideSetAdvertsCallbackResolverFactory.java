/*
 * Supplies the SetAdvertsCallbackResolver binding to Dagger. It hands a resolved
 * SetAdvertsCallbackResolverImpl to FavoritesModule.INSTANCE.provideSetAdvertsCallbackResolver and
 * returns the result as the interface type. The instance get() path and the static provide method
 * follow one rule: a null from the module method fails at once instead of being injected.
 */
package com.renmero.mobile.android.feature.favorites.di;

import com.renmero.mobile.android.feature.favorites.ui.SetAdvertsCallbackResolverImpl;
import com.renmero.mobile.android.lib.advertisement.di.SetAdvertsCallbackResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FavoritesModule_ProvideSetAdvertsCallbackResolverFactory implements Factory<SetAdvertsCallbackResolver> {
  public Provider<SetAdvertsCallbackResolverImpl> implProvider;

  public FavoritesModule_ProvideSetAdvertsCallbackResolverFactory(Provider<SetAdvertsCallbackResolverImpl> implProvider) {
    this.implProvider = implProvider;
  }

  public static FavoritesModule_ProvideSetAdvertsCallbackResolverFactory create(Provider<SetAdvertsCallbackResolverImpl> implProvider) {
    return new FavoritesModule_ProvideSetAdvertsCallbackResolverFactory(implProvider);
  }

  public static SetAdvertsCallbackResolver provideSetAdvertsCallbackResolver(
      SetAdvertsCallbackResolverImpl impl) {
    return Preconditions.checkNotNullFromProvides(FavoritesModule.INSTANCE.provideSetAdvertsCallbackResolver(impl));
  }

  @Override
  public SetAdvertsCallbackResolver get() {
    // Nothing is cached here: every call resolves implProvider again and calls the module method
    // again.
    return provideSetAdvertsCallbackResolver(implProvider.get());
  }
}
