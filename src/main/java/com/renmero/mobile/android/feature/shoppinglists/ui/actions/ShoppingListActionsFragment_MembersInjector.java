/*
 * Gives a ShoppingListActionsFragment its navigation-controller provider and its view-model
 * factory; injectMembers fetches one value from each stored provider and assigns it through a
 * static setter that writes the fragment field directly.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions;

import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ShoppingListActionsFragment_MembersInjector implements MembersInjector<ShoppingListActionsFragment> {
    private final Provider<NavControllerProvider> navControllerProviderProvider;
    private final Provider<ShoppingListActionsViewModel.Factory> viewModelFactoryProvider;

    /**
     * Stores both providers with no null check; a null one only fails when injectMembers calls
     * get.
     */
    public ShoppingListActionsFragment_MembersInjector(Provider<NavControllerProvider> navControllerProviderProvider,
            Provider<ShoppingListActionsViewModel.Factory> viewModelFactoryProvider) {
        this.navControllerProviderProvider = navControllerProviderProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ShoppingListActionsFragment instance) {
        // Both providers are asked once per call; calling it again on the same fragment asks them
        // again and overwrites the fields.
        injectNavControllerProvider(instance, navControllerProviderProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * The fragment receives a NavControllerProvider, not a controller; it asks that object for
     * navigation when needed.
     */
    public static void injectNavControllerProvider(ShoppingListActionsFragment instance,
            NavControllerProvider navControllerProvider) {
        instance.navControllerProvider = navControllerProvider;
    }

    public static void injectViewModelFactory(ShoppingListActionsFragment instance,
            ShoppingListActionsViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
