/*
 * Builds GetAutoCompleteSearchUseCase objects from two providers, one for an
 * AutoCompleteRepository and one for a GetAddressFlowUseCase. The constructor or create stores the
 * providers. Each get call pulls a fresh value from both and passes them to newInstance, which
 * calls the use case constructor with the repository first and gafuc second.
 */
package com.renmero.mobile.android.feature.address.search.domain.usecase;

import com.renmero.mobile.android.feature.address.search.data.AutoCompleteRepository;
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetAutoCompleteSearchUseCase_Factory implements Factory<GetAutoCompleteSearchUseCase> {
  public Provider<AutoCompleteRepository> repositoryProvider;

  public Provider<GetAddressFlowUseCase> gafucProvider;

  public GetAutoCompleteSearchUseCase_Factory(Provider<AutoCompleteRepository> repositoryProvider, Provider<GetAddressFlowUseCase> gafucProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gafucProvider = gafucProvider;
  }

  public static GetAutoCompleteSearchUseCase_Factory create(Provider<AutoCompleteRepository> repositoryProvider, Provider<GetAddressFlowUseCase> gafucProvider) {
    return new GetAutoCompleteSearchUseCase_Factory(repositoryProvider, gafucProvider);
  }

  @Override
  public GetAutoCompleteSearchUseCase get() {
    // Providers are read on every call, not at construction, so whether instances are shared
    // depends on the providers passed in.
    return newInstance(repositoryProvider.get(), gafucProvider.get());
  }

  public static GetAutoCompleteSearchUseCase newInstance(AutoCompleteRepository repository,
      GetAddressFlowUseCase gafuc) {
    return new GetAutoCompleteSearchUseCase(repository, gafuc);
  }
}
