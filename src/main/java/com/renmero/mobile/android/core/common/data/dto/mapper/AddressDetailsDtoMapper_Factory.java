/*
 * Supplies Dagger with AddressDetailsDtoMapper objects. get delegates to newInstance, which calls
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
public final class AddressDetailsDtoMapper_Factory implements Factory<AddressDetailsDtoMapper> {
  @Override
  public AddressDetailsDtoMapper get() {
    return newInstance();
  }

  public static AddressDetailsDtoMapper newInstance() {
    return new AddressDetailsDtoMapper();
  }

  public static final class InstanceHolder {
    public static final AddressDetailsDtoMapper_Factory INSTANCE = new AddressDetailsDtoMapper_Factory();
  }
}
