/*
 * Fills the eight injected fields of a ProductListFromUriActivity from Providers given at
 * construction. injectMembers asks each provider for a value and hands it to a static setter,
 * which assigns one field directly. The setters are public and static, so a single field can be
 * set without an instance of this class. A provider is queried on every injection, so whether the
 * activity gets a shared or a fresh object depends on the binding behind it. The target fields are
 * assigned directly from this class, so they cannot be private.
 */
package com.renmero.mobile.android.common.activity.productlistfromuri;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ProductListFromUriActivity_MembersInjector implements MembersInjector<ProductListFromUriActivity> {
  /**
   * One provider per injected field; none is called until injectMembers runs.
   */
  private final Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider;

  /**
   * Feeds the field named loginLauncher, although its type is AuthenticationLauncher.
   */
  private final Provider<AuthenticationLauncher> loginLauncherProvider;

  private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<NotificationsObserver> notificationsObserverProvider;

  private final Provider<ProductDetailActivityLauncher> productDetailsActivityLauncherProvider;

  /**
   * Supplies the nested factory object, not a view model instance.
   */
  private final Provider<ProductListFromUriViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ProductListFromUriEpoxyController> controllerProvider;

  /**
   * Providers are positional and only stored here. Any reordering must be done in step with
   * create(). A null provider is not rejected; it fails with a NullPointerException when
   * injectMembers calls its get().
   */
  public ProductListFromUriActivity_MembersInjector(
      Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider,
      Provider<AuthenticationLauncher> loginLauncherProvider,
      Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<NotificationsObserver> notificationsObserverProvider,
      Provider<ProductDetailActivityLauncher> productDetailsActivityLauncherProvider,
      Provider<ProductListFromUriViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductListFromUriEpoxyController> controllerProvider) {
    this.alternativesFragmentDelegateProvider = alternativesFragmentDelegateProvider;
    this.loginLauncherProvider = loginLauncherProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this.notificationsObserverProvider = notificationsObserverProvider;
    this.productDetailsActivityLauncherProvider = productDetailsActivityLauncherProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.controllerProvider = controllerProvider;
  }

  /**
   * Static entry point with the same argument order. It only forwards to the constructor and adds
   * no caching.
   */
  public static MembersInjector<ProductListFromUriActivity> create(
      Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider,
      Provider<AuthenticationLauncher> loginLauncherProvider,
      Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<NotificationsObserver> notificationsObserverProvider,
      Provider<ProductDetailActivityLauncher> productDetailsActivityLauncherProvider,
      Provider<ProductListFromUriViewModel.Factory> viewModelFactoryProvider,
      Provider<ProductListFromUriEpoxyController> controllerProvider) {
    return new ProductListFromUriActivity_MembersInjector(alternativesFragmentDelegateProvider, loginLauncherProvider, isFeatureEnabledUseCaseProvider, navigatorProvider, notificationsObserverProvider, productDetailsActivityLauncherProvider, viewModelFactoryProvider, controllerProvider);
  }

  /**
   * Fields are assigned in a fixed order, from alternativesFragmentDelegate first to controller
   * last. If a provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(ProductListFromUriActivity instance) {
    injectAlternativesFragmentDelegate(instance, alternativesFragmentDelegateProvider.get());
    injectLoginLauncher(instance, loginLauncherProvider.get());
    injectIsFeatureEnabledUseCase(instance, isFeatureEnabledUseCaseProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectNotificationsObserver(instance, notificationsObserverProvider.get());
    injectProductDetailsActivityLauncher(instance, productDetailsActivityLauncherProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectController(instance, controllerProvider.get());
  }

  /**
   * Each static setter writes one field with no null check, so passing null leaves that field
   * null.
   */
  public static void injectAlternativesFragmentDelegate(ProductListFromUriActivity instance,
      AlternativesFragmentDelegate alternativesFragmentDelegate) {
    instance.alternativesFragmentDelegate = alternativesFragmentDelegate;
  }

  public static void injectController(ProductListFromUriActivity instance,
      ProductListFromUriEpoxyController epoxyController) {
    instance.controller = epoxyController;
  }

  public static void injectIsFeatureEnabledUseCase(ProductListFromUriActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
  }

  public static void injectLoginLauncher(ProductListFromUriActivity instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.loginLauncher = authenticationLauncher;
  }

  public static void injectNavigator(ProductListFromUriActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectNotificationsObserver(ProductListFromUriActivity instance,
      NotificationsObserver notificationsObserver) {
    instance.notificationsObserver = notificationsObserver;
  }

  public static void injectProductDetailsActivityLauncher(ProductListFromUriActivity instance,
      ProductDetailActivityLauncher productDetailActivityLauncher) {
    // Note the plural field name productDetailsActivityLauncher against the singular type name
    // ProductDetailActivityLauncher.
    instance.productDetailsActivityLauncher = productDetailActivityLauncher;
  }

  public static void injectViewModelFactory(ProductListFromUriActivity instance,
      ProductListFromUriViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
