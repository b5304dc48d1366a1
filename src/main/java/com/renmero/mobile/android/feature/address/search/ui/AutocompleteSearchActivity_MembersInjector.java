/*
 * Assigns AutocompleteSearchActivity's three dependency fields from providers. injectMembers
 * fetches one value from each provider and hands it to a matching static setter, which writes
 * directly to the activity's field. The static setters can also be called on their own to set one
 * field without touching the providers.
 */
package com.renmero.mobile.android.feature.address.search.ui;

import com.renmero.mobile.android.feature.address.search.data.AutocompleteRepositoryFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AutocompleteSearchActivity_MembersInjector implements MembersInjector<AutocompleteSearchActivity> {
  @Override
  public void injectMembers(AutocompleteSearchActivity instance) {
    // Fields are filled in this order: view model factory, adapter, repository factory. A provider
    // that throws leaves the later fields unset.
    injectAutocompleteViewModelFactory(instance, autocompleteViewModelFactoryProvider.get());
    injectAutoCompleteSearchAdapter(instance, autoCompleteSearchAdapterProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectAutocompleteViewModelFactory(AutocompleteSearchActivity instance,
      AutocompleteViewModelFactory autocompleteViewModelFactory) {
    instance.autocompleteViewModelFactory = autocompleteViewModelFactory;
  }

  public static void injectAutoCompleteSearchAdapter(AutocompleteSearchActivity instance,
      AutoCompleteSearchAdapter autoCompleteSearchAdapter) {
    instance.autoCompleteSearchAdapter = autoCompleteSearchAdapter;
  }

  public static void injectFactory(AutocompleteSearchActivity instance,
      AutocompleteRepositoryFactory factory) {
    instance.factory = factory;
  }

  public Provider<AutocompleteViewModelFactory> autocompleteViewModelFactoryProvider;

  public Provider<AutoCompleteSearchAdapter> autoCompleteSearchAdapterProvider;

  public Provider<AutocompleteRepositoryFactory> factoryProvider;
}
