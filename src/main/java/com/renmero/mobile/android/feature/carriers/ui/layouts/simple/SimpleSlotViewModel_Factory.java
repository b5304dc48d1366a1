/*
 * Builds SimpleSlotViewModel objects for Dagger from providers of a carriers time-slot mapper, a
 * money formatter and Android Resources. create or the constructor stores the providers. Each get
 * call resolves them in field order, mapper first and resources last, and passes the values to
 * newInstance, which calls the view model constructor. Code that already has the three
 * dependencies can call newInstance directly.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.simple;

import android.content.res.Resources;

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter;
import com.renmero.mobile.android.core.ui.deliverydetails.CarriersTimeSlotMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SimpleSlotViewModel_Factory implements Factory<SimpleSlotViewModel> {
  public Provider<CarriersTimeSlotMapper> mapperProvider;

  public Provider<MoneyPresentationFormatter> formatterProvider;

  public Provider<Resources> resourcesProvider;

  public SimpleSlotViewModel_Factory(Provider<CarriersTimeSlotMapper> mapperProvider, Provider<MoneyPresentationFormatter> formatterProvider, Provider<Resources> resourcesProvider) {
    this.mapperProvider = mapperProvider;
    this.formatterProvider = formatterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static SimpleSlotViewModel_Factory create(Provider<CarriersTimeSlotMapper> mapperProvider, Provider<MoneyPresentationFormatter> formatterProvider, Provider<Resources> resourcesProvider) {
    return new SimpleSlotViewModel_Factory(mapperProvider, formatterProvider, resourcesProvider);
  }

  @Override
  public SimpleSlotViewModel get() {
    // A fresh view model is built per call. An exception from any provider stops creation before
    // the constructor runs.
    return newInstance(mapperProvider.get(), formatterProvider.get(), resourcesProvider.get());
  }

  public static SimpleSlotViewModel newInstance(CarriersTimeSlotMapper mapper,
      MoneyPresentationFormatter formatter, Resources resources) {
    return new SimpleSlotViewModel(mapper, formatter, resources);
  }
}
