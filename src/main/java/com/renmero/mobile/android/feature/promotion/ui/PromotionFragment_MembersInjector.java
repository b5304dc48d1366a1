/*
 * Fills the dependency fields of a PromotionFragment from twelve Providers fixed at construction.
 * injectMembers first sets one field through ProductFragment_MembersInjector, then sets the other
 * eleven through the public static inject methods, one per field. Each static method is a plain
 * field assignment, so it can also be called on its own. The fields these methods write must be
 * reachable from this package.
 */
package com.renmero.mobile.android.feature.promotion.ui;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider;
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog;
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog;
import com.renmero.mobile.android.core.common.ui.view.ProductCardViewFilter;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;
import com.renmero.mobile.android.lib.product.ui.ProductFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Holds only Provider references and resolves nothing until injectMembers runs, so building the
 * injector does not create any dependency.
 */
@DaggerGenerated
@QualifierMetadata
public final class PromotionFragment_MembersInjector implements MembersInjector<PromotionFragment> {
    private final Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider;

    /**
     * Supplies the fragment's controller field. A fresh get is made on every injectMembers call,
     * and nothing is cached in this class.
     */
    private final Provider<PromotionController> controllerProvider;

    private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider;

    /**
     * Its values go into the fragment field named loginLauncher.
     */
    private final Provider<AuthenticationLauncher> loginLauncherProvider;

    private final Provider<NavControllerProvider> navControllerProviderProvider;

    private final Provider<NotificationsObserver> notificationsObserverProvider;

    private final Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider;

    private final Provider<PromotionProgressMapper> promotionProgressMapperProvider;

    private final Provider<ShoppingNavigator> shoppingNavigatorProvider;

    private final Provider<ShowSortDialog> showSortDialogProvider;

    private final Provider<ShowFilterDialog> showFilterDialogProvider;

    /**
     * Declared last but used first in injectMembers.
     */
    private final Provider<ProductCardViewFilter> productCardViewFilterProvider;

    /**
     * Each of the twelve Providers has a distinct type argument, so passing two in swapped order
     * does not compile. No argument is checked for null here, so a null Provider fails only later,
     * inside injectMembers.
     */
    public PromotionFragment_MembersInjector(Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider,
            Provider<PromotionController> controllerProvider,
            Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider,
            Provider<AuthenticationLauncher> loginLauncherProvider,
            Provider<NavControllerProvider> navControllerProviderProvider,
            Provider<NotificationsObserver> notificationsObserverProvider,
            Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider,
            Provider<PromotionProgressMapper> promotionProgressMapperProvider,
            Provider<ShoppingNavigator> shoppingNavigatorProvider,
            Provider<ShowSortDialog> showSortDialogProvider,
            Provider<ShowFilterDialog> showFilterDialogProvider,
            Provider<ProductCardViewFilter> productCardViewFilterProvider) {
        this.alternativesFragmentDelegateProvider = alternativesFragmentDelegateProvider;
        this.controllerProvider = controllerProvider;
        this.isFeatureEnabledProvider = isFeatureEnabledProvider;
        this.loginLauncherProvider = loginLauncherProvider;
        this.navControllerProviderProvider = navControllerProviderProvider;
        this.notificationsObserverProvider = notificationsObserverProvider;
        this.pharmacyBadgeActionProvider = pharmacyBadgeActionProvider;
        this.promotionProgressMapperProvider = promotionProgressMapperProvider;
        this.shoppingNavigatorProvider = shoppingNavigatorProvider;
        this.showSortDialogProvider = showSortDialogProvider;
        this.showFilterDialogProvider = showFilterDialogProvider;
        this.productCardViewFilterProvider = productCardViewFilterProvider;
    }

    /**
     * Static factory that only forwards to the constructor, argument for argument, and returns the
     * MembersInjector interface type.
     */
    public static MembersInjector<PromotionFragment> create(Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider,
            Provider<PromotionController> controllerProvider,
            Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider,
            Provider<AuthenticationLauncher> loginLauncherProvider,
            Provider<NavControllerProvider> navControllerProviderProvider,
            Provider<NotificationsObserver> notificationsObserverProvider,
            Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider,
            Provider<PromotionProgressMapper> promotionProgressMapperProvider,
            Provider<ShoppingNavigator> shoppingNavigatorProvider,
            Provider<ShowSortDialog> showSortDialogProvider,
            Provider<ShowFilterDialog> showFilterDialogProvider,
            Provider<ProductCardViewFilter> productCardViewFilterProvider) {
        return new PromotionFragment_MembersInjector(alternativesFragmentDelegateProvider, controllerProvider, isFeatureEnabledProvider, loginLauncherProvider, navControllerProviderProvider, notificationsObserverProvider, pharmacyBadgeActionProvider, promotionProgressMapperProvider, shoppingNavigatorProvider, showSortDialogProvider, showFilterDialogProvider, productCardViewFilterProvider);
    }

    /**
     * Calls get on each Provider once per call, so injecting two fragments asks every Provider
     * twice; whether the same object comes back depends on how that Provider is bound. Each
     * assignment overwrites any value the field already held.
     */
    @Override
    public void injectMembers(PromotionFragment instance) {
        // productCardViewFilter is written by ProductFragment_MembersInjector instead of by an
        // inject method of this class, and it is set before any other field.
        ProductFragment_MembersInjector.injectProductCardViewFilter(instance, productCardViewFilterProvider.get());
        injectAlternativesFragmentDelegate(instance, alternativesFragmentDelegateProvider.get());
        // If a Provider's get throws, the assignments above this point have already happened and
        // the ones below have not, so the fragment is left partly injected.
        injectController(instance, controllerProvider.get());
        injectIsFeatureEnabled(instance, isFeatureEnabledProvider.get());
        injectLoginLauncher(instance, loginLauncherProvider.get());
        injectNavControllerProvider(instance, navControllerProviderProvider.get());
        injectNotificationsObserver(instance, notificationsObserverProvider.get());
        injectPharmacyBadgeAction(instance, pharmacyBadgeActionProvider.get());
        injectPromotionProgressMapper(instance, promotionProgressMapperProvider.get());
        injectShoppingNavigator(instance, shoppingNavigatorProvider.get());
        injectShowSortDialog(instance, showSortDialogProvider.get());
        // Last step. Once injectMembers returns, each of the twelve fields holds what its Provider
        // returned during this call.
        injectShowFilterDialog(instance, showFilterDialogProvider.get());
    }

    /**
     * Each static inject method assigns its argument directly, with no null check and no return
     * value, and can be called alone to set a single field.
     */
    public static void injectAlternativesFragmentDelegate(PromotionFragment promotionFragment, AlternativesFragmentDelegate alternativesFragmentDelegate) {
        promotionFragment.alternativesFragmentDelegate = alternativesFragmentDelegate;
    }

    public static void injectController(PromotionFragment promotionFragment, PromotionController promotionController) {
        promotionFragment.controller = promotionController;
    }

    public static void injectIsFeatureEnabled(PromotionFragment promotionFragment, IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
        promotionFragment.isFeatureEnabled = isFeatureEnabledUseCase;
    }

    /**
     * Stores the AuthenticationLauncher in the field loginLauncher; the method name follows that
     * field, not the type.
     */
    public static void injectLoginLauncher(PromotionFragment promotionFragment, AuthenticationLauncher authenticationLauncher) {
        promotionFragment.loginLauncher = authenticationLauncher;
    }

    public static void injectNavControllerProvider(PromotionFragment promotionFragment, NavControllerProvider navControllerProvider) {
        promotionFragment.navControllerProvider = navControllerProvider;
    }

    public static void injectNotificationsObserver(PromotionFragment promotionFragment, NotificationsObserver notificationsObserver) {
        promotionFragment.notificationsObserver = notificationsObserver;
    }

    public static void injectPharmacyBadgeAction(PromotionFragment promotionFragment, PharmacyBadgeAction pharmacyBadgeAction) {
        promotionFragment.pharmacyBadgeAction = pharmacyBadgeAction;
    }

    public static void injectPromotionProgressMapper(PromotionFragment promotionFragment, PromotionProgressMapper promotionProgressMapper) {
        promotionFragment.promotionProgressMapper = promotionProgressMapper;
    }

    /**
     * A plain assignment like the others; calling it after injectMembers replaces the injected
     * navigator.
     */
    public static void injectShoppingNavigator(PromotionFragment promotionFragment, ShoppingNavigator shoppingNavigator) {
        promotionFragment.shoppingNavigator = shoppingNavigator;
    }

    public static void injectShowSortDialog(PromotionFragment promotionFragment, ShowSortDialog showSortDialog) {
        promotionFragment.showSortDialog = showSortDialog;
    }

    public static void injectShowFilterDialog(PromotionFragment promotionFragment, ShowFilterDialog showFilterDialog) {
        promotionFragment.showFilterDialog = showFilterDialog;
    }
}
