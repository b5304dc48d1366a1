/*
 * Supplies NoOpAppsFlyerLogger objects for Dagger; with no dependencies, get returns newInstance,
 * a new object from the no-argument constructor.
 */
package com.renmero.mobile.android.lib.appsflyer.lib.noop;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoOpAppsFlyerLogger_Factory implements Factory<NoOpAppsFlyerLogger> {
  @Override
  public NoOpAppsFlyerLogger get() {
    return newInstance();
  }

  public static NoOpAppsFlyerLogger newInstance() {
    return new NoOpAppsFlyerLogger();
  }

  /**
   * Lazily created shared factory, reusable because it holds no state.
   */
  public static final class InstanceHolder {
    public static final NoOpAppsFlyerLogger_Factory INSTANCE = new NoOpAppsFlyerLogger_Factory();
  }
}
