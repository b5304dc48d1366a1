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

/**
 * Each static method writes one fragment field directly, so those fields must not be private. None
 * of them checks for null.
 */
@DaggerGenerated
@QualifierMetadata
public final class ShopInShopFragment_MembersInjector implements MembersInjector<ShopInShopFragment> {

    public static void injectAlternativesFragmentDelegate(ShopInShopFragment shopInShopFragment, AlternativesFragmentDelegate alternativesFragmentDelegate) {
        shopInShopFragment.alternativesFragmentDelegate = alternativesFragmentDelegate;
    }

    public static void injectBannerImagePresentationMapper(ShopInShopFragment shopInShopFragment, BannerImagePresentationMapper bannerImagePresentationMapper) {
        shopInShopFragment.bannerImagePresentationMapper = bannerImagePresentationMapper;
    }

    /**
     * Stores the Provider itself rather than a controller, so the fragment can obtain a controller
     * whenever it needs one instead of keeping one fixed at injection.
     */
    public static void injectProvider(ShopInShopFragment shopInShopFragment, Provider provider) {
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
     * The Navigator type here is distinct from the OldShoppingNavigator used by the
     * switch-environment fragment.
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
     * The field takes ShopInShopViewModel.Factory, not this package's ShopInShopViewModel_Factory.
     */
    public static void injectViewModelFactory(ShopInShopFragment shopInShopFragment, ShopInShopViewModel.Factory factory) {
        shopInShopFragment.viewModelFactory = factory;
    }
}
