package com.renmero.mobile.android.feature.address.book.ui.details;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AddressDetailsActivity_MembersInjector implements MembersInjector<AddressDetailsActivity> {
    private final Provider<AddressDetailsViewModel.Factory> viewModelFactoryProvider;

    public AddressDetailsActivity_MembersInjector(Provider<AddressDetailsViewModel.Factory> provider) {
        this.viewModelFactoryProvider = provider;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AddressDetailsActivity instance) {
        // Runs when the context becomes available, before code that follows super.onCreate in the
        // subclass.
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(AddressDetailsActivity instance, AddressDetailsViewModel.Factory viewModelFactory) {
        // The field is written directly, so it cannot be private; it is null until the context
        // callback has run.
        instance.viewModelFactory = viewModelFactory;
    }
}
