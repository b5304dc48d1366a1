/*
 * Builds PostalCodeLookupViewModelFactory objects from nine providers covering schedulers,
 * resources, an autocomplete repository, config, analytics helpers, a feature-flag use case and
 * gafuc. The constructor or create stores the providers. Each get call pulls one value from every
 * provider and forwards them to newInstance, which passes them to the factory's constructor in the
 * same order. newInstance can also be called directly with ready-made arguments when no providers
 * are involved.
 */
package com.renmero.mobile.android.feature.address.search.ui;

import android.content.res.Resources;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.util.rx.AppSchedulers;
import com.renmero.mobile.android.feature.address.analytics.AddressPageEventReporter;
import com.renmero.mobile.android.feature.address.search.data.AutoCompleteRepository;
import com.renmero.mobile.android.lib.address.domain.GetAddressFlowUseCase;
import com.renmero.mobile.android.lib.config.model.Config;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PostalCodeLookupViewModelFactory_Factory implements Factory<PostalCodeLookupViewModelFactory> {
  public Provider<AppSchedulers> schedulersProvider;

  public Provider<Resources> resourcesProvider;

  public Provider<AutoCompleteRepository> repositoryProvider;

  public Provider<Config> configProvider;

  public Provider<PageViewEventReporterHelper> pageViewHelperProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<AddressPageEventReporter> pageEventReporterProvider;

  public Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider;

  /**
   * Provider for the GetAddressFlowUseCase, passed last to the view model factory under the name
   * gafuc.
   */
  public Provider<GetAddressFlowUseCase> gafucProvider;

  /**
   * Each provider is kept as given and nothing is read from it until get, so building this object
   * creates none of the nine dependencies.
   */
  public PostalCodeLookupViewModelFactory_Factory(Provider<AppSchedulers> schedulersProvider, Provider<Resources> resourcesProvider, Provider<AutoCompleteRepository> repositoryProvider, Provider<Config> configProvider, Provider<PageViewEventReporterHelper> pageViewHelperProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<AddressPageEventReporter> pageEventReporterProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<GetAddressFlowUseCase> gafucProvider) {
    this.schedulersProvider = schedulersProvider;
    this.resourcesProvider = resourcesProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.pageViewHelperProvider = pageViewHelperProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.pageEventReporterProvider = pageEventReporterProvider;
    this.featureEnabledUseCaseProvider = featureEnabledUseCaseProvider;
    this.gafucProvider = gafucProvider;
  }

  /**
   * Static alternative to the constructor that takes the same nine providers in the same order and
   * returns a new factory object on each call.
   */
  public static PostalCodeLookupViewModelFactory_Factory create(Provider<AppSchedulers> schedulersProvider, Provider<Resources> resourcesProvider, Provider<AutoCompleteRepository> repositoryProvider, Provider<Config> configProvider, Provider<PageViewEventReporterHelper> pageViewHelperProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<AddressPageEventReporter> pageEventReporterProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<GetAddressFlowUseCase> gafucProvider) {
    return new PostalCodeLookupViewModelFactory_Factory(schedulersProvider, resourcesProvider, repositoryProvider, configProvider, pageViewHelperProvider, analyticsManagerProvider, pageEventReporterProvider, featureEnabledUseCaseProvider, gafucProvider);
  }

  @Override
  public PostalCodeLookupViewModelFactory get() {
    // Providers are queried left to right in constructor order. If one throws, the ones after it
    // are never called and no view model factory is made.
    return newInstance(schedulersProvider.get(), resourcesProvider.get(), repositoryProvider.get(), configProvider.get(), pageViewHelperProvider.get(), analyticsManagerProvider.get(), pageEventReporterProvider.get(), featureEnabledUseCaseProvider.get(), gafucProvider.get());
  }

  /**
   * Argument order matches the PostalCodeLookupViewModelFactory constructor exactly. Adding a
   * dependency means changing this list, get, create and the constructor together so the positions
   * still line up.
   */
  public static PostalCodeLookupViewModelFactory newInstance(AppSchedulers schedulers,
      Resources resources, AutoCompleteRepository repository, Config config,
      PageViewEventReporterHelper pageViewHelper, AnalyticsManager analyticsManager,
      AddressPageEventReporter pageEventReporter, IsFeatureEnabledUseCase featureEnabledUseCase,
      GetAddressFlowUseCase gafuc) {
    return new PostalCodeLookupViewModelFactory(schedulers, resources, repository, config, pageViewHelper, analyticsManager, pageEventReporter, featureEnabledUseCase, gafuc);
  }
}
