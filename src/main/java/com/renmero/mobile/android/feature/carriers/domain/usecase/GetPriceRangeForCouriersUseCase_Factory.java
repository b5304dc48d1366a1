/*
 * Creates GetPriceRangeForCouriersUseCase, which takes no dependencies, so get just calls
 * newInstance and every call returns a new use case.
 */
package com.renmero.mobile.android.feature.carriers.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetPriceRangeForCouriersUseCase_Factory implements Factory<GetPriceRangeForCouriersUseCase> {
  @Override
  public GetPriceRangeForCouriersUseCase get() {
    return newInstance();
  }

  public static GetPriceRangeForCouriersUseCase newInstance() {
    return new GetPriceRangeForCouriersUseCase();
  }

  /**
   * Holds one shared factory, which the JVM builds the first time this nested class is used.
   */
  public static final class InstanceHolder {
    public static final GetPriceRangeForCouriersUseCase_Factory INSTANCE = new GetPriceRangeForCouriersUseCase_Factory();
  }
}
