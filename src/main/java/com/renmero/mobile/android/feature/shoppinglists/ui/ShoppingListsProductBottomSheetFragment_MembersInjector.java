/*
 * Fills five fields of a ShoppingListsProductBottomSheetFragment, among them a feature-flag use
 * case, an authentication launcher, a notification popup and a view-model factory. injectMembers
 * takes one value from each stored provider and passes it to a static setter that assigns the
 * fragment field directly. Unlike the detail fragment's injector, every field here receives a
 * value rather than a provider.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup;
import com.renmero.mobile.android.lib.regulars.ShowAddToRegulars;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShoppingListsProductBottomSheetFragment_MembersInjector implements MembersInjector<ShoppingListsProductBottomSheetFragment> {
    /**
     * Unlike the other injectors here, the fields are not in alphabetical order; the constructor
     * parameters and the calls in injectMembers follow this same order.
     */
    private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;
    private final Provider<AuthenticationLauncher> authenticationLauncherProvider;
    private final Provider<NotificationPopup> notificationPopupProvider;
    private final Provider<ShowAddToRegulars> showAddToRegularsProvider;
    private final Provider<ShoppingListsProductBottomSheetViewModel.Factory> viewModelFactoryProvider;

    public ShoppingListsProductBottomSheetFragment_MembersInjector(Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<AuthenticationLauncher> authenticationLauncherProvider, Provider<NotificationPopup> notificationPopupProvider, Provider<ShowAddToRegulars> showAddToRegularsProvider, Provider<ShoppingListsProductBottomSheetViewModel.Factory> viewModelFactoryProvider) {
        // Stores the providers only; a null one is not caught here and fails when injectMembers
        // calls get on it.
        this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
        this.authenticationLauncherProvider = authenticationLauncherProvider;
        this.notificationPopupProvider = notificationPopupProvider;
        this.showAddToRegularsProvider = showAddToRegularsProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ShoppingListsProductBottomSheetFragment instance) {
        // Each provider is asked once per call, in field order; a repeated call on the same
        // fragment asks again and replaces the fields.
        injectIsFeatureEnabledUseCase(instance, isFeatureEnabledUseCaseProvider.get());
        injectAuthenticationLauncher(instance, authenticationLauncherProvider.get());
        injectNotificationPopup(instance, notificationPopupProvider.get());
        injectShowAddToRegulars(instance, showAddToRegularsProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * No null check is made, so a null value from a provider simply leaves the fragment field
     * null.
     */
    public static void injectIsFeatureEnabledUseCase(ShoppingListsProductBottomSheetFragment instance,
            IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
        instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
    }

    public static void injectAuthenticationLauncher(ShoppingListsProductBottomSheetFragment instance,
            AuthenticationLauncher authenticationLauncher) {
        instance.authenticationLauncher = authenticationLauncher;
    }

    public static void injectNotificationPopup(ShoppingListsProductBottomSheetFragment instance,
            NotificationPopup notificationPopup) {
        instance.notificationPopup = notificationPopup;
    }

    public static void injectShowAddToRegulars(ShoppingListsProductBottomSheetFragment instance,
            ShowAddToRegulars showAddToRegulars) {
        instance.showAddToRegulars = showAddToRegulars;
    }

    public static void injectViewModelFactory(ShoppingListsProductBottomSheetFragment instance,
            ShoppingListsProductBottomSheetViewModel.Factory viewModelFactory) {
        // The fragment gets the factory itself and creates its view model from it later.
        instance.viewModelFactory = viewModelFactory;
    }
}
