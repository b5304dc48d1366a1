/*
 * Creates Challenge3DSMapper objects for Dagger; the mapper has no dependencies, so get returns
 * newInstance, which calls the no-argument constructor.
 */
package com.renmero.mobile.android.lib.checkout.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Challenge3DSMapper_Factory implements Factory<Challenge3DSMapper> {
  @Override
  public Challenge3DSMapper get() {
    return newInstance();
  }

  public static Challenge3DSMapper newInstance() {
    return new Challenge3DSMapper();
  }

  /**
   * Lazily initialised shared factory; it carries no state.
   */
  public static final class InstanceHolder {
    public static final Challenge3DSMapper_Factory INSTANCE = new Challenge3DSMapper_Factory();
  }
}
