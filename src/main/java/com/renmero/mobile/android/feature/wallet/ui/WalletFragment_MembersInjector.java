/*
 * Fills WalletFragment's errorStatePresentationMapper field from a Provider. Each injectMembers
 * call asks the provider for a value and passes it to the static setter, which can also be called
 * on its own.
 */
package com.renmero.mobile.android.feature.wallet.ui;

import com.renmero.mobile.android.core.common.ui.mapper.ErrorStatePresentationMapper;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class WalletFragment_MembersInjector implements MembersInjector<WalletFragment> {
  private final Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider;

  public WalletFragment_MembersInjector(Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider) {
    this.errorStatePresentationMapperProvider = errorStatePresentationMapperProvider;
  }

  public static MembersInjector<WalletFragment> create(Provider<ErrorStatePresentationMapper> errorStatePresentationMapperProvider) {
    return new WalletFragment_MembersInjector(errorStatePresentationMapperProvider);
  }

  @Override
  public void injectMembers(WalletFragment instance) {
    injectErrorStatePresentationMapper(instance, errorStatePresentationMapperProvider.get());
  }

    /**
     * Assigns the field directly, so the field must be reachable from this package and cannot be
     * private.
     */
    public static void injectErrorStatePresentationMapper(WalletFragment instance, ErrorStatePresentationMapper errorStatePresentationMapper) {
        instance.errorStatePresentationMapper = errorStatePresentationMapper;
    }
}
