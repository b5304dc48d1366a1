/*
 * Builds GetContentExperienceUserIdUseCaseImpl from three providers: a repository, a feature-flag
 * use case and a preference store. create and the constructor only store the providers. Each get
 * call asks all three providers for a value and passes the values to newInstance, which calls the
 * constructor. Each get call therefore builds a new instance, and nothing is cached here.
 */
package com.renmero.mobile.android.feature.contentexperience.domain.usecase;

import com.renmero.mobile.android.core.common.datamodel.preference.ContentExperiencePreferenceStore;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.feature.contentexperience.data.ContentExperienceUserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetContentExperienceUserIdUseCaseImpl_Factory implements Factory<GetContentExperienceUserIdUseCaseImpl> {
  public Provider<ContentExperienceUserRepository> repositoryProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public Provider<ContentExperiencePreferenceStore> preferenceStoreProvider;

  public GetContentExperienceUserIdUseCaseImpl_Factory(Provider<ContentExperienceUserRepository> repositoryProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<ContentExperiencePreferenceStore> preferenceStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  /**
   * Same as calling the constructor with the providers in the same order.
   */
  public static GetContentExperienceUserIdUseCaseImpl_Factory create(Provider<ContentExperienceUserRepository> repositoryProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<ContentExperiencePreferenceStore> preferenceStoreProvider) {
    return new GetContentExperienceUserIdUseCaseImpl_Factory(repositoryProvider, isFeatureEnabledUseCaseProvider, preferenceStoreProvider);
  }

  @Override
  public GetContentExperienceUserIdUseCaseImpl get() {
    // The providers are read in constructor-parameter order on every call, so dependencies are
    // resolved when get runs, not when the factory is created.
    return newInstance(repositoryProvider.get(), isFeatureEnabledUseCaseProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Usable without providers when the caller already holds the three dependencies.
   */
  public static GetContentExperienceUserIdUseCaseImpl newInstance(
      ContentExperienceUserRepository repository, IsFeatureEnabledUseCase isFeatureEnabledUseCase,
      ContentExperiencePreferenceStore preferenceStore) {
    return new GetContentExperienceUserIdUseCaseImpl(repository, isFeatureEnabledUseCase, preferenceStore);
  }
}
