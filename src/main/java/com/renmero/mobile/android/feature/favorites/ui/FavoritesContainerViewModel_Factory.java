/*
 * Builds FavoritesContainerViewModel from seven dependencies, starting with a SavedStateHandle and
 * a FavoritesContainerArgsResolver. Each dependency is held as a Provider. get() resolves all
 * seven in constructor order and passes them to newInstance, which calls the constructor and can
 * also be used directly with ready values. A new view model is made on every get().
 */
package com.renmero.mobile.android.feature.favorites.ui;

import androidx.lifecycle.SavedStateHandle;

import com.renmero.mobile.android.core.common.domain.usecase.IsInstantShopAvailableUseCase;
import com.renmero.mobile.android.core.common.login.Login;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FavoritesContainerViewModel_Factory implements Factory<FavoritesContainerViewModel> {
  /**
   * A SavedStateHandle belongs to one ViewModel's saved state, so the handle resolved here is tied
   * to the single view model this get() builds.
   */
  public Provider<SavedStateHandle> handleProvider;

  public Provider<FavoritesContainerArgsResolver> resolverProvider;

  public Provider<AppCoroutinesDispatchers> dispatchersProvider;

  public Provider<Login> loginProvider;

  public Provider<IsInstantShopAvailableUseCase> isInstantShopAvailableProvider;

  /**
   * featureEnabledUseCaseProvider feeds the constructor's isFeatureEnabledUseCase parameter, and
   * isInstantShopAvailableProvider feeds its isInstantShopAvailable parameter. The pairing is by
   * position, not by name.
   */
  public Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public FavoritesContainerViewModel_Factory(Provider<SavedStateHandle> handleProvider, Provider<FavoritesContainerArgsResolver> resolverProvider, Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<Login> loginProvider, Provider<IsInstantShopAvailableUseCase> isInstantShopAvailableProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.handleProvider = handleProvider;
    this.resolverProvider = resolverProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.loginProvider = loginProvider;
    this.isInstantShopAvailableProvider = isInstantShopAvailableProvider;
    this.featureEnabledUseCaseProvider = featureEnabledUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static FavoritesContainerViewModel_Factory create(Provider<SavedStateHandle> handleProvider, Provider<FavoritesContainerArgsResolver> resolverProvider, Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<Login> loginProvider, Provider<IsInstantShopAvailableUseCase> isInstantShopAvailableProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FavoritesContainerViewModel_Factory(handleProvider, resolverProvider, dispatchersProvider, loginProvider, isInstantShopAvailableProvider, featureEnabledUseCaseProvider, analyticsManagerProvider);
  }

  /**
   * Static wrapper around the constructor. The seven arguments must stay in this order, which is
   * the view model constructor's order.
   */
  public static FavoritesContainerViewModel newInstance(SavedStateHandle handle,
      FavoritesContainerArgsResolver resolver, AppCoroutinesDispatchers dispatchers, Login login,
      IsInstantShopAvailableUseCase isInstantShopAvailable,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase, AnalyticsManager analyticsManager) {
    return new FavoritesContainerViewModel(handle, resolver, dispatchers, login, isInstantShopAvailable, isFeatureEnabledUseCase, analyticsManager);
  }

  @Override
  public FavoritesContainerViewModel get() {
    // Each provider is called once per get(), left to right, so a dependency that throws early in
    // the list stops the later ones from being resolved.
    return newInstance(handleProvider.get(), resolverProvider.get(), dispatchersProvider.get(), loginProvider.get(), isInstantShopAvailableProvider.get(), featureEnabledUseCaseProvider.get(), analyticsManagerProvider.get());
  }
}
