package com.renmero.mobile.android.common.error;

import com.renmero.mobile.android.core.util.CrashlyticsUtil;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class FatalErrorActivity_MembersInjector implements MembersInjector<FatalErrorActivity> {
  /**
   * Writes the field directly, so crashlyticsUtil must stay visible to this package; no null check
   * is made.
   */
  public static void injectCrashlyticsUtil(FatalErrorActivity instance,
      CrashlyticsUtil crashlyticsUtil) {
    instance.crashlyticsUtil = crashlyticsUtil;
  }
}
