/*
 * Supplies an AnalyticsReporter built by ContentExperienceReporterModule from a content experience
 * REST client, app coroutine dispatchers and an event-to-DTO mapper. get reads the three providers
 * in order and hands the values to the static provideContentExperienceReporter, which forwards to
 * the module's INSTANCE and rejects a null result. The binding is typed as the AnalyticsReporter
 * interface, so consumers do not see the concrete class the module returns.
 */
package com.renmero.mobile.android.analytics.reporters.contentexperiance;

import com.renmero.mobile.android.analytics.reporters.AnalyticsReporter;
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.lib.contentexperience.data.network.api.ContentExperienceRestClient;
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceEventToDtoMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentExperienceReporterModule_ProvideContentExperienceReporterFactory implements Factory<AnalyticsReporter> {
  /**
   * Held as Providers rather than values, so the dependencies are obtained only when a reporter is
   * built.
   */
  public Provider<ContentExperienceRestClient> restClientProvider;

  public Provider<AppCoroutinesDispatchers> dispatchersProvider;

  public Provider<ContentExperienceEventToDtoMapper> mapperProvider;

  public ContentExperienceReporterModule_ProvideContentExperienceReporterFactory(Provider<ContentExperienceRestClient> restClientProvider, Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<ContentExperienceEventToDtoMapper> mapperProvider) {
    this.restClientProvider = restClientProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.mapperProvider = mapperProvider;
  }

  public static ContentExperienceReporterModule_ProvideContentExperienceReporterFactory create(Provider<ContentExperienceRestClient> restClientProvider, Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<ContentExperienceEventToDtoMapper> mapperProvider) {
    return new ContentExperienceReporterModule_ProvideContentExperienceReporterFactory(restClientProvider, dispatchersProvider, mapperProvider);
  }

  @Override
  public AnalyticsReporter get() {
    // Dependencies are resolved here, not in the constructor, so building the factory does not
    // force creation of the client, dispatchers or mapper.
    return provideContentExperienceReporter(restClientProvider.get(), dispatchersProvider.get(), mapperProvider.get());
  }

  public static AnalyticsReporter provideContentExperienceReporter(
      ContentExperienceRestClient restClient, AppCoroutinesDispatchers dispatchers,
      ContentExperienceEventToDtoMapper mapper) {
    // A null from the module makes this throw instead of returning null to the injector.
    return Preconditions.checkNotNullFromProvides(ContentExperienceReporterModule.INSTANCE.provideContentExperienceReporter(restClient, dispatchers, mapper));
  }
}
