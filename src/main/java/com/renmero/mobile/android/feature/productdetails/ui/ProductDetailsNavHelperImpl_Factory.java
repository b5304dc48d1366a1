/*
 * Builds ProductDetailsNavHelperImpl objects from seven Dagger providers. The constructor, or
 * create, only stores the providers and does not resolve them. Later, get asks each provider for a
 * value and passes the seven results to newInstance, which is the one place here that calls the
 * helper's constructor. newInstance can also be called on its own with ready instances, which
 * skips the providers entirely.
 */
package com.renmero.mobile.android.feature.productdetails.ui;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.feature.instalments.productdetails.ui.ShowProductDetailsPaymentInstalments;
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher;
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog;
import com.renmero.mobile.android.lib.regulars.ShowAddToRegulars;
import com.renmero.mobile.android.service.ExternalUriService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Every get() call resolves all seven providers and builds a new ProductDetailsNavHelperImpl;
 * nothing is cached here.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductDetailsNavHelperImpl_Factory implements Factory<ProductDetailsNavHelperImpl> {
  // The provider fields are public and not final, so they can be replaced after construction; get
  // reads whichever provider each field holds at the moment it runs.
  public Provider<AuthenticationLauncher> authenticationLauncherProvider;

  public Provider<ShowAddToRegulars> showAddToRegularsProvider;

  public Provider<ExternalUriService> externalUriServiceProvider;

  public Provider<ShowQuickAddDialog> showQuickAddDialogProvider;

  public Provider<ProductDetailActivityLauncher> productDetailActivityLauncherProvider;

  public Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider;

  public Provider<ShowProductDetailsPaymentInstalments> showPaymentInstalmentsProvider;

  // Stores each provider exactly as given, with no null check, so a null provider is only noticed
  // when get calls get() on it.
  public ProductDetailsNavHelperImpl_Factory(Provider<AuthenticationLauncher> authenticationLauncherProvider, Provider<ShowAddToRegulars> showAddToRegularsProvider, Provider<ExternalUriService> externalUriServiceProvider, Provider<ShowQuickAddDialog> showQuickAddDialogProvider, Provider<ProductDetailActivityLauncher> productDetailActivityLauncherProvider, Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider, Provider<ShowProductDetailsPaymentInstalments> showPaymentInstalmentsProvider) {
    this.authenticationLauncherProvider = authenticationLauncherProvider;
    this.showAddToRegularsProvider = showAddToRegularsProvider;
    this.externalUriServiceProvider = externalUriServiceProvider;
    this.showQuickAddDialogProvider = showQuickAddDialogProvider;
    this.productDetailActivityLauncherProvider = productDetailActivityLauncherProvider;
    this.pharmacyBadgeActionProvider = pharmacyBadgeActionProvider;
    this.showPaymentInstalmentsProvider = showPaymentInstalmentsProvider;
  }

  // Static counterpart of the constructor, with the same parameter order and no added checks or
  // caching.
  public static ProductDetailsNavHelperImpl_Factory create(Provider<AuthenticationLauncher> authenticationLauncherProvider, Provider<ShowAddToRegulars> showAddToRegularsProvider, Provider<ExternalUriService> externalUriServiceProvider, Provider<ShowQuickAddDialog> showQuickAddDialogProvider, Provider<ProductDetailActivityLauncher> productDetailActivityLauncherProvider, Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider, Provider<ShowProductDetailsPaymentInstalments> showPaymentInstalmentsProvider) {
    return new ProductDetailsNavHelperImpl_Factory(authenticationLauncherProvider, showAddToRegularsProvider, externalUriServiceProvider, showQuickAddDialogProvider, productDetailActivityLauncherProvider, pharmacyBadgeActionProvider, showPaymentInstalmentsProvider);
  }

  @Override
  public ProductDetailsNavHelperImpl get() {
    // Java evaluates these calls left to right, so the authentication launcher is resolved first.
    // If any provider throws, the providers after it are never asked and no helper is built.
    return newInstance(authenticationLauncherProvider.get(), showAddToRegularsProvider.get(), externalUriServiceProvider.get(), showQuickAddDialogProvider.get(), productDetailActivityLauncherProvider.get(), pharmacyBadgeActionProvider.get(), showPaymentInstalmentsProvider.get());
  }

  // Each of the seven arguments has a distinct type, so passing them to the helper's constructor
  // in the wrong order fails to compile instead of silently swapping two dependencies.
  public static ProductDetailsNavHelperImpl newInstance(
      AuthenticationLauncher authenticationLauncher, ShowAddToRegulars showAddToRegulars,
      ExternalUriService externalUriService,
      ShowQuickAddDialog showQuickAddDialog,
      ProductDetailActivityLauncher productDetailActivityLauncher,
      PharmacyBadgeAction pharmacyBadgeAction, ShowProductDetailsPaymentInstalments showPaymentInstalments) {
    return new ProductDetailsNavHelperImpl(authenticationLauncher, showAddToRegulars, externalUriService, showQuickAddDialog, productDetailActivityLauncher, pharmacyBadgeAction, showPaymentInstalments);
  }
}
