/*
 * Supplies Dagger with ParentPageViewIdHolderImpl objects. get delegates to newInstance, which
 * calls the no-argument constructor, so every get returns a new holder rather than a shared one.
 * InstanceHolder keeps a single factory object for reuse.
 */
package com.renmero.mobile.android.core.common.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ParentPageViewIdHolderImpl_Factory implements Factory<ParentPageViewIdHolderImpl> {
  @Override
  public ParentPageViewIdHolderImpl get() {
    return newInstance();
  }

  public static ParentPageViewIdHolderImpl newInstance() {
    return new ParentPageViewIdHolderImpl();
  }

  public static final class InstanceHolder {
    public static final ParentPageViewIdHolderImpl_Factory INSTANCE = new ParentPageViewIdHolderImpl_Factory();
  }
}
