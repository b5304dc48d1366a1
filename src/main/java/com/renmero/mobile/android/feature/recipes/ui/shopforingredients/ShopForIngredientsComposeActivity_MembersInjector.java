package com.renmero.mobile.android.feature.recipes.ui.shopforingredients;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper;
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Each method assigns one dependency straight into the activity's field. Those fields must
 * therefore stay non-private, non-final and in this package, or these assignments no longer
 * compile.
 */
@QualifierMetadata
@DaggerGenerated
public final class ShopForIngredientsComposeActivity_MembersInjector implements MembersInjector<ShopForIngredientsComposeActivity> {
  public static void injectIsFeatureEnabledUseCase(ShopForIngredientsComposeActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
  }

  public static void injectAuthenticationLauncher(ShopForIngredientsComposeActivity instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.authenticationLauncher = authenticationLauncher;
  }

  public static void injectNavigator(ShopForIngredientsComposeActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPreferenceStore(ShopForIngredientsComposeActivity instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectProductUiMapper(ShopForIngredientsComposeActivity instance,
      ProductUiMapper productUiMapper) {
    instance.productUiMapper = productUiMapper;
  }

  public static void injectShowQuickAddDialog(ShopForIngredientsComposeActivity instance,
      ShowQuickAddDialog showQuickAddDialog) {
    instance.showQuickAddDialog = showQuickAddDialog;
  }

  /**
   * Only the factory is injected here, so no view model exists until the factory is called.
   */
  public static void injectViewModelFactory(ShopForIngredientsComposeActivity instance,
      ShopForIngredientsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
