/*
 * Provides the FacebookLogger binding. It takes a NoOpFacebookLogger from the stored provider and
 * hands it to NoOpTrackingModule's provider method.
 */
package com.renmero.mobile.android.lib.lib.noop;

import com.renmero.mobile.android.lib.tracking.api.FacebookLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NoOpTrackingModule_NoOpTrackerFactory implements Factory<FacebookLogger> {
  public Provider<NoOpFacebookLogger> loggerProvider;

  public NoOpTrackingModule_NoOpTrackerFactory(Provider<NoOpFacebookLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static NoOpTrackingModule_NoOpTrackerFactory create(Provider<NoOpFacebookLogger> loggerProvider) {
    return new NoOpTrackingModule_NoOpTrackerFactory(loggerProvider);
  }

  @Override
  public FacebookLogger get() {
    // Asks the provider for a logger on every get, then routes it through the module method.
    return provideFacebookLogger(loggerProvider.get());
  }

  public static FacebookLogger provideFacebookLogger(NoOpFacebookLogger logger) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because this binding does not allow null.
    return Preconditions.checkNotNullFromProvides(NoOpTrackingModule.INSTANCE.provideFacebookLogger(logger));
  }
}
