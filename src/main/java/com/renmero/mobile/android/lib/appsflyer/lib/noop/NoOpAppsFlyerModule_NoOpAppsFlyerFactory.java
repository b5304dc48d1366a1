/*
 * Provides the AppsFlyerLogger binding for Dagger. It takes a NoOpAppsFlyerLogger from the stored
 * provider and passes it through the noOpAppsFlyer method of the NoOpAppsFlyerModule singleton.
 * get resolves the provider and calls newInstance, which returns whatever that module method
 * returns.
 */
package com.renmero.mobile.android.lib.appsflyer.lib.noop;

import com.renmero.mobile.android.lib.appsflyer.api.AppsFlyerLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoOpAppsFlyerModule_NoOpAppsFlyerFactory implements Factory<AppsFlyerLogger> {
  public Provider<NoOpAppsFlyerLogger> noOpAppsFlyerLoggerProvider;

  public NoOpAppsFlyerModule_NoOpAppsFlyerFactory(Provider<NoOpAppsFlyerLogger> noOpAppsFlyerLoggerProvider) {
    this.noOpAppsFlyerLoggerProvider = noOpAppsFlyerLoggerProvider;
  }

  public static NoOpAppsFlyerModule_NoOpAppsFlyerFactory create(Provider<NoOpAppsFlyerLogger> noOpAppsFlyerLoggerProvider) {
    return new NoOpAppsFlyerModule_NoOpAppsFlyerFactory(noOpAppsFlyerLoggerProvider);
  }

  @Override
  public AppsFlyerLogger get() {
    return newInstance(noOpAppsFlyerLoggerProvider.get());
  }

  public static AppsFlyerLogger newInstance(NoOpAppsFlyerLogger noOpAppsFlyerLogger) {
    // checkNotNullFromProvides throws if the module method returns null, so a null never reaches
    // callers as an AppsFlyerLogger.
    return Preconditions.checkNotNullFromProvides(NoOpAppsFlyerModule.INSTANCE.noOpAppsFlyer(noOpAppsFlyerLogger));
  }
}
