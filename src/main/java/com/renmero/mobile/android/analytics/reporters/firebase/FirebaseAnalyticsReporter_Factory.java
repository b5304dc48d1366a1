/*
 * Builds FirebaseAnalyticsReporter instances by calling its constructor directly with nine
 * dependencies: a Firebase analytics bridge, server settings, a network type provider, common
 * event data, a device identifier, a preference store, reporter services, config and
 * ShouldProductImpressionBeReportedToFirebaseUseCase. get resolves each provider once per call, in
 * constructor parameter order, and passes the values to newInstance. Unlike the module-backed
 * factories, no null check is applied, since a constructor call cannot return null. Nothing in
 * this class caches the result, so each get builds a new reporter unless the caller caches it.
 */
package com.renmero.mobile.android.analytics.reporters.firebase;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.webservices.server.ServerSettings;
import com.renmero.mobile.android.lib.config.model.Config;
import com.renmero.mobile.android.lib.product.domain.usecase.ShouldProductImpressionBeReportedToFirebaseUseCase;
import com.renmero.mobile.android.network.DeviceIdentifier;
import com.renmero.mobile.android.network.NetworkTypeProvider;
import com.renmero.mobile.android.service.analytics.CommonEventDataProvider;
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsBridge;
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirebaseAnalyticsReporter_Factory implements Factory<FirebaseAnalyticsReporter> {
  public Provider<FirebaseAnalyticsBridge> bridgeProvider;

  public Provider<ServerSettings> settingsProvider;

  public Provider<NetworkTypeProvider> networkTypeProvider;

  public Provider<CommonEventDataProvider> commonEventDataProvider;

  public Provider<DeviceIdentifier> deviceIdentifierProvider;

  public Provider<PreferenceStore> preferenceStoreProvider;

  public Provider<FirebaseReporterServices> servicesProvider;

  public Provider<Config> configProvider;

  public Provider<ShouldProductImpressionBeReportedToFirebaseUseCase> useCaseProvider;

  /**
   * Only stores the providers; none of the nine dependencies is created until get runs.
   */
  public FirebaseAnalyticsReporter_Factory(Provider<FirebaseAnalyticsBridge> bridgeProvider, Provider<ServerSettings> settingsProvider, Provider<NetworkTypeProvider> networkTypeProvider, Provider<CommonEventDataProvider> commonEventDataProvider, Provider<DeviceIdentifier> deviceIdentifierProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<FirebaseReporterServices> servicesProvider, Provider<Config> configProvider, Provider<ShouldProductImpressionBeReportedToFirebaseUseCase> useCaseProvider) {
    this.bridgeProvider = bridgeProvider;
    this.settingsProvider = settingsProvider;
    this.networkTypeProvider = networkTypeProvider;
    this.commonEventDataProvider = commonEventDataProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.servicesProvider = servicesProvider;
    this.configProvider = configProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static FirebaseAnalyticsReporter_Factory create(Provider<FirebaseAnalyticsBridge> bridgeProvider, Provider<ServerSettings> settingsProvider, Provider<NetworkTypeProvider> networkTypeProvider, Provider<CommonEventDataProvider> commonEventDataProvider, Provider<DeviceIdentifier> deviceIdentifierProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<FirebaseReporterServices> servicesProvider, Provider<Config> configProvider, Provider<ShouldProductImpressionBeReportedToFirebaseUseCase> useCaseProvider) {
    return new FirebaseAnalyticsReporter_Factory(bridgeProvider, settingsProvider, networkTypeProvider, commonEventDataProvider, deviceIdentifierProvider, preferenceStoreProvider, servicesProvider, configProvider, useCaseProvider);
  }

  @Override
  public FirebaseAnalyticsReporter get() {
    // Argument order must match newInstance and the FirebaseAnalyticsReporter constructor; all
    // nine are distinct types, so a swapped argument fails to compile rather than wiring the wrong
    // value.
    return newInstance(bridgeProvider.get(), settingsProvider.get(), networkTypeProvider.get(), commonEventDataProvider.get(), deviceIdentifierProvider.get(), preferenceStoreProvider.get(), servicesProvider.get(), configProvider.get(), useCaseProvider.get());
  }

  /**
   * Lets callers that already hold the values build the reporter without a factory instance; it
   * adds nothing beyond the constructor call.
   */
  public static FirebaseAnalyticsReporter newInstance(FirebaseAnalyticsBridge bridge,
      ServerSettings settings, NetworkTypeProvider networkTypeProvider,
      CommonEventDataProvider commonEventDataProvider, DeviceIdentifier deviceIdentifier,
      PreferenceStore preferenceStore, FirebaseReporterServices services, Config config,
      ShouldProductImpressionBeReportedToFirebaseUseCase useCase) {
    return new FirebaseAnalyticsReporter(bridge, settings, networkTypeProvider, commonEventDataProvider, deviceIdentifier, preferenceStore, services, config, useCase);
  }
}
