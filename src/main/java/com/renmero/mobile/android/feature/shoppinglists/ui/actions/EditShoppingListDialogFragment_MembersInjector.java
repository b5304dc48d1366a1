package com.renmero.mobile.android.feature.shoppinglists.ui.actions;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * The only field to set is the view model factory. It is written directly, with no null check.
 */
@QualifierMetadata
@DaggerGenerated
public final class EditShoppingListDialogFragment_MembersInjector implements MembersInjector<EditShoppingListDialogFragment> {
    public static void injectViewModelFactory(EditShoppingListDialogFragment instance,
            EditShoppingListViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
