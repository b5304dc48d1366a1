/*
 * Supplies the injector with an AnalyticsManager built from a set of reporters, a common event
 * data provider, a session id provider and a UUID provider. get pulls one value from each held
 * Provider, in field order, and passes them to the static provideAnalyticsManager, which delegates
 * to the AnalyticsModule INSTANCE. Instances come from create or the constructor; callers that
 * already hold the four values can call the static method directly.
 */
package com.renmero.mobile.android.analytics.di;

import com.renmero.mobile.android.core.service.analytics.AnalyticsSessionIdProvider;
import com.renmero.mobile.android.core.util.uuid.UuidProvider;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.CommonEventDataProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  /**
   * Raw Set, so the element type is not checked here; whatever set the provider returns is handed
   * to the module as is.
   */
  public Provider<Set> reportersProvider;

  public Provider<CommonEventDataProvider> commonEventDataProvider;

  public Provider<AnalyticsSessionIdProvider> sessionIdProvider;

  public Provider<UuidProvider> uuidProvider;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(Provider<Set> reportersProvider, Provider<CommonEventDataProvider> commonEventDataProvider, Provider<AnalyticsSessionIdProvider> sessionIdProvider, Provider<UuidProvider> uuidProvider) {
    this.reportersProvider = reportersProvider;
    this.commonEventDataProvider = commonEventDataProvider;
    this.sessionIdProvider = sessionIdProvider;
    this.uuidProvider = uuidProvider;
  }

  public static AnalyticsModule_ProvideAnalyticsManagerFactory create(Provider<Set> reportersProvider, Provider<CommonEventDataProvider> commonEventDataProvider, Provider<AnalyticsSessionIdProvider> sessionIdProvider, Provider<UuidProvider> uuidProvider) {
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(reportersProvider, commonEventDataProvider, sessionIdProvider, uuidProvider);
  }

  @Override
  public AnalyticsManager get() {
    // Every provider is asked again on each call, so whether the same manager or a new one comes
    // back depends on the providers and the module, not on this factory.
    return provideAnalyticsManager(reportersProvider.get(), commonEventDataProvider.get(), sessionIdProvider.get(), uuidProvider.get());
  }

  public static AnalyticsManager provideAnalyticsManager(Set reporters,
      CommonEventDataProvider commonEventDataProvider,
      AnalyticsSessionIdProvider sessionIdProvider, UuidProvider uuidProvider) {
    // checkNotNullFromProvides throws if the module returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideAnalyticsManager(reporters, commonEventDataProvider, sessionIdProvider, uuidProvider));
  }
}
