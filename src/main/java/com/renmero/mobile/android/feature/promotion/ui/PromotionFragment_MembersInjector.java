package com.renmero.mobile.android.feature.promotion.ui;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider;
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Each static method writes one field of the fragment directly, with no null check, so a null
 * argument is stored as given.
 */
@DaggerGenerated
@QualifierMetadata
public final class PromotionFragment_MembersInjector implements MembersInjector<PromotionFragment> {
    public static void injectAlternativesDelegate(PromotionFragment promotionFragment, AlternativesFragmentDelegate alternativesFragmentDelegate) {
        promotionFragment.alternativesFragmentDelegate = alternativesFragmentDelegate;
    }

    /**
     * Writes the field named controller.
     */
    public static void injectController(PromotionFragment promotionFragment, PromotionController promotionController) {
        promotionFragment.controller = promotionController;
    }

    public static void injectFeatureEnabledUseCase(PromotionFragment promotionFragment, IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
        promotionFragment.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
    }

    /**
     * Writes loginLauncher, not a field named after the method, so search for that name when
     * tracing its use.
     */
    public static void injectAuthenticationLauncher(PromotionFragment promotionFragment, AuthenticationLauncher authenticationLauncher) {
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

    /**
     * Writes promotionProgressMapper.
     */
    public static void injectProgressMapper(PromotionFragment promotionFragment, PromotionProgressMapper promotionProgressMapper) {
        promotionFragment.promotionProgressMapper = promotionProgressMapper;
    }

    /**
     * Writes shoppingNavigator.
     */
    public static void injectNavigator(PromotionFragment promotionFragment, ShoppingNavigator shoppingNavigator) {
        promotionFragment.shoppingNavigator = shoppingNavigator;
    }

    public static void injectShowSortDialog(PromotionFragment promotionFragment, ShowSortDialog showSortDialog) {
        promotionFragment.showSortDialog = showSortDialog;
    }
}
