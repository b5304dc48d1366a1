/*
 * Supplies GetSlotGroupingTypeUseCase through its no-argument constructor; get delegates to
 * newInstance, so every request yields a separate instance.
 */
package com.renmero.mobile.android.feature.carriers.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetSlotGroupingTypeUseCase_Factory implements Factory<GetSlotGroupingTypeUseCase> {
  @Override
  public GetSlotGroupingTypeUseCase get() {
    return newInstance();
  }

  public static GetSlotGroupingTypeUseCase newInstance() {
    return new GetSlotGroupingTypeUseCase();
  }

  /**
   * Shared factory, created lazily on first access to this holder class.
   */
  public static final class InstanceHolder {
    public static final GetSlotGroupingTypeUseCase_Factory INSTANCE = new GetSlotGroupingTypeUseCase_Factory();
  }
}
