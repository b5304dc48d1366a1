/*
 * Fills PostalCodeLookupActivity's postalCodeLookupViewModelFactory field. injectMembers takes one
 * value from the stored provider and passes it to the static setter, which assigns the field
 * directly. The setter can also be used alone with an instance supplied by the caller.
 */
package com.renmero.mobile.android.feature.address.search.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PostalCodeLookupActivity_MembersInjector implements MembersInjector<PostalCodeLookupActivity> {
  @Override
  public void injectMembers(PostalCodeLookupActivity instance) {
    injectPostalCodeLookupViewModelFactory(instance, postalCodeLookupViewModelFactoryProvider.get());
  }

  public static void injectPostalCodeLookupViewModelFactory(PostalCodeLookupActivity instance,
      PostalCodeLookupViewModelFactory postalCodeLookupViewModelFactory) {
    instance.postalCodeLookupViewModelFactory = postalCodeLookupViewModelFactory;
  }

  public Provider<PostalCodeLookupViewModelFactory> postalCodeLookupViewModelFactoryProvider;
}
