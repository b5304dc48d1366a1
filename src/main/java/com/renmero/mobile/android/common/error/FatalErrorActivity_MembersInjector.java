/*
 * Fills the crashlyticsUtil field of a FatalErrorActivity from a provider. injectMembers fetches
 * one CrashlyticsUtil per call and passes it to the static injectCrashlyticsUtil, which assigns
 * the field directly, so that field must stay visible to this package.
 */
package com.renmero.mobile.android.common.error;

import com.renmero.mobile.android.core.util.CrashlyticsUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FatalErrorActivity_MembersInjector implements MembersInjector<FatalErrorActivity> {
  private final Provider<CrashlyticsUtil> crashlyticsUtilProvider;

  public FatalErrorActivity_MembersInjector(Provider<CrashlyticsUtil> crashlyticsUtilProvider) {
    this.crashlyticsUtilProvider = crashlyticsUtilProvider;
  }

  public static MembersInjector<FatalErrorActivity> create(Provider<CrashlyticsUtil> crashlyticsUtilProvider) {
    return new FatalErrorActivity_MembersInjector(crashlyticsUtilProvider);
  }

  @Override
  public void injectMembers(FatalErrorActivity instance) {
    injectCrashlyticsUtil(instance, crashlyticsUtilProvider.get());
  }

  /**
   * Static so a caller that already holds a CrashlyticsUtil can set the field without a provider;
   * it overwrites any value already there.
   */
  public static void injectCrashlyticsUtil(FatalErrorActivity instance,
      CrashlyticsUtil crashlyticsUtil) {
    instance.crashlyticsUtil = crashlyticsUtil;
  }
}
