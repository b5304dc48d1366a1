/*
 * Supplies Dagger with CarrierDetailsDtoMapper objects. get delegates to newInstance, which calls
 * the no-argument constructor, so each get returns a new mapper. The static newInstance can also
 * be called directly, and InstanceHolder keeps one factory object for reuse.
 */
package com.renmero.mobile.android.core.common.data.dto.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CarrierDetailsDtoMapper_Factory implements Factory<CarrierDetailsDtoMapper> {
  @Override
  public CarrierDetailsDtoMapper get() {
    return newInstance();
  }

  public static CarrierDetailsDtoMapper newInstance() {
    return new CarrierDetailsDtoMapper();
  }

  public static final class InstanceHolder {
    public static final CarrierDetailsDtoMapper_Factory INSTANCE = new CarrierDetailsDtoMapper_Factory();
  }
}
