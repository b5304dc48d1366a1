/*
 * Fills eleven fields of ShopInShopFragment from providers handed to the constructor.
 * injectMembers calls each provider once, in a fixed order, and passes the result to a matching
 * static setter. The static setters also let generated components assign single fields with values
 * they already hold. The controller field receives a Provider rather than a controller, so
 * injection itself creates no controller.
 */
package com.renmero.mobile.android.feature.shopinshop.ui;

import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider;
import com.renmero.mobile.android.feature.browse.ui.items.TagHistory;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;
import com.renmero.mobile.android.lib.shopinshop.navigation.ShowNavigationBarMenuBottomSheet;
import com.renmero.mobile.android.service.ExternalUriService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ShopInShopFragment_MembersInjector implements MembersInjector<ShopInShopFragment> {

    /**
     * Each field holds a provider, not a value, so nothing is fetched until injectMembers runs.
     */
    private final Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider;
    private final Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider;
    /**
     * The outer provider yields the inner Provider that the fragment keeps; the inner one is never
     * called here.
     */
    private final Provider<Provider<ShopInShopController>> controllerProviderProvider;
    private final Provider<ExternalUriService> externalUriServiceProvider;
    private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;
    /**
     * The field name repeats Provider because the injected value is itself a
     * NavControllerProvider.
     */
    private final Provider<NavControllerProvider> navControllerProviderProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider;
    private final Provider<ShowNavigationBarMenuBottomSheet> navigationBarMenuBottomSheetProvider;
    private final Provider<TagHistory> tagHistoryProvider;
    /**
     * Yields the factory object only; no view model is created during injection.
     */
    private final Provider<ShopInShopViewModel.Factory> viewModelFactoryProvider;

    /**
     * Arguments are stored as given with no null checks, so a null provider only fails once
     * injectMembers calls it.
     */
    public ShopInShopFragment_MembersInjector(Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider, Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider, Provider<Provider<ShopInShopController>> controllerProviderProvider, Provider<ExternalUriService> externalUriServiceProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<NavControllerProvider> navControllerProviderProvider, Provider<Navigator> navigatorProvider, Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider, Provider<ShowNavigationBarMenuBottomSheet> navigationBarMenuBottomSheetProvider, Provider<TagHistory> tagHistoryProvider, Provider<ShopInShopViewModel.Factory> viewModelFactoryProvider) {
        this.alternativesFragmentDelegateProvider = alternativesFragmentDelegateProvider;
        this.bannerImagePresentationMapperProvider = bannerImagePresentationMapperProvider;
        this.controllerProviderProvider = controllerProviderProvider;
        this.externalUriServiceProvider = externalUriServiceProvider;
        this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
        this.navControllerProviderProvider = navControllerProviderProvider;
        this.navigatorProvider = navigatorProvider;
        this.pharmacyBadgeActionProvider = pharmacyBadgeActionProvider;
        this.navigationBarMenuBottomSheetProvider = navigationBarMenuBottomSheetProvider;
        this.tagHistoryProvider = tagHistoryProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ShopInShopFragment instance) {
        injectAlternativesFragmentDelegate(instance, alternativesFragmentDelegateProvider.get());
        injectBannerImagePresentationMapper(instance, bannerImagePresentationMapperProvider.get());
        injectControllerProvider(instance, controllerProviderProvider.get());
        injectExternalUriService(instance, externalUriServiceProvider.get());
        injectIsFeatureEnabledUseCase(instance, isFeatureEnabledUseCaseProvider.get());
        injectNavControllerProvider(instance, navControllerProviderProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectPharmacyBadgeAction(instance, pharmacyBadgeActionProvider.get());
        // The ShowNavigationBarMenuBottomSheet provider feeds the field named
        // navigationBarMenuBottomSheet.
        injectNavigationBarMenuBottomSheet(instance, navigationBarMenuBottomSheetProvider.get());
        injectTagHistory(instance, tagHistoryProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Each static setter writes one field and nothing else, so calling one alone leaves the other
     * fields as they were.
     */
    public static void injectAlternativesFragmentDelegate(ShopInShopFragment shopInShopFragment, AlternativesFragmentDelegate alternativesFragmentDelegate) {
        shopInShopFragment.alternativesFragmentDelegate = alternativesFragmentDelegate;
    }

    public static void injectBannerImagePresentationMapper(ShopInShopFragment shopInShopFragment, BannerImagePresentationMapper bannerImagePresentationMapper) {
        shopInShopFragment.bannerImagePresentationMapper = bannerImagePresentationMapper;
    }

    /**
     * Takes a raw Provider, so its element type is not checked at compile time; the fragment keeps
     * whatever Provider it is given.
     */
    public static void injectControllerProvider(ShopInShopFragment shopInShopFragment, Provider provider) {
        shopInShopFragment.controllerProvider = provider;
    }

    public static void injectExternalUriService(ShopInShopFragment shopInShopFragment, ExternalUriService externalUriService) {
        shopInShopFragment.externalUriService = externalUriService;
    }

    public static void injectIsFeatureEnabledUseCase(ShopInShopFragment shopInShopFragment, IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
        shopInShopFragment.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
    }

    public static void injectNavControllerProvider(ShopInShopFragment shopInShopFragment, NavControllerProvider navControllerProvider) {
        shopInShopFragment.navControllerProvider = navControllerProvider;
    }

    /**
     * Takes the Navigator type, unlike the switch-environment fragment, which is given an
     * OldShoppingNavigator.
     */
    public static void injectNavigator(ShopInShopFragment shopInShopFragment, Navigator navigator) {
        shopInShopFragment.navigator = navigator;
    }

    public static void injectPharmacyBadgeAction(ShopInShopFragment shopInShopFragment, PharmacyBadgeAction pharmacyBadgeAction) {
        shopInShopFragment.pharmacyBadgeAction = pharmacyBadgeAction;
    }

    public static void injectNavigationBarMenuBottomSheet(ShopInShopFragment shopInShopFragment, ShowNavigationBarMenuBottomSheet showNavigationBarMenuBottomSheet) {
        shopInShopFragment.navigationBarMenuBottomSheet = showNavigationBarMenuBottomSheet;
    }

    public static void injectTagHistory(ShopInShopFragment shopInShopFragment, TagHistory tagHistory) {
        shopInShopFragment.tagHistory = tagHistory;
    }

    /**
     * This setter is last in injectMembers' order, so the view model factory is set only after all
     * other fields.
     */
    public static void injectViewModelFactory(ShopInShopFragment shopInShopFragment, ShopInShopViewModel.Factory factory) {
        shopInShopFragment.viewModelFactory = factory;
    }
}
