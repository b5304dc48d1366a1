/*
 * Holds a single provider for the edit dialog's view-model factory and, when injectMembers runs,
 * writes one value taken from it into the fragment's viewModelFactory field.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class EditShoppingListDialogFragment_MembersInjector implements MembersInjector<EditShoppingListDialogFragment> {
    private final Provider<EditShoppingListViewModel.Factory> viewModelFactoryProvider;

    public EditShoppingListDialogFragment_MembersInjector(Provider<EditShoppingListViewModel.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(EditShoppingListDialogFragment instance) {
        // get is called on every injectMembers call, so repeating it replaces the field.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(EditShoppingListDialogFragment instance,
            EditShoppingListViewModel.Factory viewModelFactory) {
        // Plain field write with no null check; the dialog later builds its view model from this
        // factory.
        instance.viewModelFactory = viewModelFactory;
    }
}
