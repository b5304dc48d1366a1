/*
 * Fills the injectable fields of a ShoppingListDetailFragment from nine providers held since
 * construction. injectMembers asks each provider for one value and hands it to a static setter
 * that writes straight into the matching fragment field, so those fields must be visible from this
 * package. The controller is the one exception: the fragment receives the provider itself rather
 * than a value taken from it. Because each setter is static and touches a single field, one field
 * can be set on its own without going through the others.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui;

import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator;
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider;
import com.renmero.mobile.android.feature.shoppinglists.ui.detail.ShoppingListDetailEpoxyController;
import com.renmero.mobile.android.feature.shoppinglists.ui.detail.ShoppingListDetailViewModel;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShoppingListDetailFragment_MembersInjector implements MembersInjector<ShoppingListDetailFragment> {
    /**
     * Providers are only stored here; no value is fetched until injectMembers runs.
     */
    private final Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider;
    private final Provider<ShoppingListDetailEpoxyController> controllerProvider;
    private final Provider<NavControllerProvider> navControllerProviderProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<NotificationsObserver> notificationsObserverProvider;
    private final Provider<OldShoppingNavigator> oldShoppingNavigatorProvider;
    private final Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider;
    private final Provider<ShoppingNavigator> shoppingNavigatorProvider;
    private final Provider<ShoppingListDetailViewModel.Factory> viewModelFactoryProvider;

    public ShoppingListDetailFragment_MembersInjector(Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider, Provider<ShoppingListDetailEpoxyController> controllerProvider, Provider<NavControllerProvider> navControllerProviderProvider, Provider<Navigator> navigatorProvider, Provider<NotificationsObserver> notificationsObserverProvider, Provider<OldShoppingNavigator> oldShoppingNavigatorProvider, Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider, Provider<ShoppingNavigator> shoppingNavigatorProvider, Provider<ShoppingListDetailViewModel.Factory> viewModelFactoryProvider) {
        // Each provider is stored as given with no null check, so a null provider fails only
        // later, when injectMembers calls get on it.
        this.alternativesFragmentDelegateProvider = alternativesFragmentDelegateProvider;
        this.controllerProvider = controllerProvider;
        this.navControllerProviderProvider = navControllerProviderProvider;
        this.navigatorProvider = navigatorProvider;
        this.notificationsObserverProvider = notificationsObserverProvider;
        this.oldShoppingNavigatorProvider = oldShoppingNavigatorProvider;
        this.pharmacyBadgeActionProvider = pharmacyBadgeActionProvider;
        this.shoppingNavigatorProvider = shoppingNavigatorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ShoppingListDetailFragment instance) {
        // The calls run in field order, and each get is made once per injectMembers call; calling
        // injectMembers again on the same fragment asks every provider again and overwrites the
        // fields.
        injectAlternativesFragmentDelegate(instance, alternativesFragmentDelegateProvider.get());
        // get is not called here, so the fragment holds the provider and decides when, and how
        // often, to ask it for a controller.
        injectControllerProvider(instance, controllerProvider);
        injectNavControllerProvider(instance, navControllerProviderProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectNotificationsObserver(instance, notificationsObserverProvider.get());
        injectOldShoppingNavigator(instance, oldShoppingNavigatorProvider.get());
        injectPharmacyBadgeAction(instance, pharmacyBadgeActionProvider.get());
        injectShoppingNavigator(instance, shoppingNavigatorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Assigns the field directly with no null check; every static setter below follows the same
     * pattern.
     */
    public static void injectAlternativesFragmentDelegate(
            ShoppingListDetailFragment instance,
            AlternativesFragmentDelegate alternativesFragmentDelegate) {
        instance.alternativesFragmentDelegate = alternativesFragmentDelegate;
    }

    /**
     * The parameter is a raw Provider, so nothing here checks the type of what it yields; the
     * fragment field's declared type is what the fragment relies on.
     */
    public static void injectControllerProvider(ShoppingListDetailFragment instance,
            Provider controllerProvider) {
        instance.controllerProvider = controllerProvider;
    }

    public static void injectNavControllerProvider(ShoppingListDetailFragment instance,
            NavControllerProvider navControllerProvider) {
        instance.navControllerProvider = navControllerProvider;
    }

    public static void injectNavigator(ShoppingListDetailFragment instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectNotificationsObserver(ShoppingListDetailFragment instance,
            NotificationsObserver notificationsObserver) {
        instance.notificationsObserver = notificationsObserver;
    }

    public static void injectOldShoppingNavigator(ShoppingListDetailFragment instance,
            OldShoppingNavigator oldShoppingNavigator) {
        instance.oldShoppingNavigator = oldShoppingNavigator;
    }

    public static void injectPharmacyBadgeAction(ShoppingListDetailFragment instance,
            PharmacyBadgeAction pharmacyBadgeAction) {
        instance.pharmacyBadgeAction = pharmacyBadgeAction;
    }

    public static void injectShoppingNavigator(ShoppingListDetailFragment instance,
            ShoppingNavigator shoppingNavigator) {
        instance.shoppingNavigator = shoppingNavigator;
    }

    /**
     * Receives the factory, not a view model; the fragment builds its view model from it later.
     */
    public static void injectViewModelFactory(ShoppingListDetailFragment instance,
            ShoppingListDetailViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
