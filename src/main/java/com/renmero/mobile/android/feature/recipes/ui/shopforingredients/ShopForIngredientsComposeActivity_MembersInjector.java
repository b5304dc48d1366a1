/*
 * Fills the seven dependency fields of a ShopForIngredientsComposeActivity from Dagger providers.
 * The providers are captured at construction, either directly or through create, and nothing is
 * resolved until injectMembers runs. That method calls get on each provider once and hands each
 * result to a static setter that assigns one field. The static setters can also be called on their
 * own to set a single field. They write the activity's fields directly, so those fields must stay
 * non-private and the activity must stay in this package.
 */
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

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShopForIngredientsComposeActivity_MembersInjector implements MembersInjector<ShopForIngredientsComposeActivity> {
  /**
   * Each provider is held rather than its value, so every injectMembers call asks it afresh for
   * the dependency.
   */
  private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  private final Provider<AuthenticationLauncher> loginLauncherProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<ProductUiMapper> productUiMapperProvider;

  private final Provider<ShowQuickAddDialog> showQuickAddDialogProvider;

  private final Provider<ShopForIngredientsViewModel.Factory> viewModelFactoryProvider;

  /**
   * Only stores the providers; no provider is called here.
   */
  public ShopForIngredientsComposeActivity_MembersInjector(Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<AuthenticationLauncher> loginLauncherProvider, Provider<Navigator> navigatorProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<ProductUiMapper> productUiMapperProvider, Provider<ShowQuickAddDialog> showQuickAddDialogProvider, Provider<ShopForIngredientsViewModel.Factory> viewModelFactoryProvider) {
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
    this.loginLauncherProvider = loginLauncherProvider;
    this.navigatorProvider = navigatorProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.productUiMapperProvider = productUiMapperProvider;
    this.showQuickAddDialogProvider = showQuickAddDialogProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same as calling the constructor with the seven providers in the same order; each parameter has
   * its own dependency type, so a misordered argument fails to compile.
   */
  public static MembersInjector<ShopForIngredientsComposeActivity> create(Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<AuthenticationLauncher> loginLauncherProvider, Provider<Navigator> navigatorProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<ProductUiMapper> productUiMapperProvider, Provider<ShowQuickAddDialog> showQuickAddDialogProvider, Provider<ShopForIngredientsViewModel.Factory> viewModelFactoryProvider) {
    return new ShopForIngredientsComposeActivity_MembersInjector(isFeatureEnabledUseCaseProvider, loginLauncherProvider, navigatorProvider, preferenceStoreProvider, productUiMapperProvider, showQuickAddDialogProvider, viewModelFactoryProvider);
  }

  /**
   * Resolves the providers in the fixed order below, with one get call each per injection; if a
   * get call throws, the fields assigned before it keep their new values and the later ones are
   * left unset.
   */
  @Override
  public void injectMembers(ShopForIngredientsComposeActivity instance) {
    injectIsFeatureEnabledUseCase(instance, isFeatureEnabledUseCaseProvider.get());
    injectLoginLauncher(instance, loginLauncherProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectProductUiMapper(instance, productUiMapperProvider.get());
    injectShowQuickAddDialog(instance, showQuickAddDialogProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns without a null check, so a null argument leaves the activity's field null.
   */
  public static void injectIsFeatureEnabledUseCase(ShopForIngredientsComposeActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
  }

  public static void injectLoginLauncher(ShopForIngredientsComposeActivity instance,
      AuthenticationLauncher loginLauncher) {
    instance.loginLauncher = loginLauncher;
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

  public static void injectViewModelFactory(ShopForIngredientsComposeActivity instance,
      ShopForIngredientsViewModel.Factory viewModelFactory) {
    // Like the other setters, this overwrites whatever value the field already held.
    instance.viewModelFactory = viewModelFactory;
  }
}
