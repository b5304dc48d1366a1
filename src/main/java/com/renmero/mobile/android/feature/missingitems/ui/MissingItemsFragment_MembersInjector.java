/*
 * Fills the four injected members of MissingItemsFragment. The ProductCardViewFilter inherited
 * from ProductFragment is set through ProductFragment's own injector. The others are its view
 * model factory, an Epoxy controller provider and a shopping navigator. injectMembers resolves
 * three providers immediately but stores the controller Provider itself. The fragment can
 * therefore obtain a controller later, when it asks for one, rather than at injection time.
 */
package com.renmero.mobile.android.feature.missingitems.ui;

import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.view.ProductCardViewFilter;
import com.renmero.mobile.android.lib.product.ui.ProductFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MissingItemsFragment_MembersInjector implements MembersInjector<MissingItemsFragment> {
  private final Provider<ProductCardViewFilter> productCardViewFilterProvider;

  /**
   * Resolved once per injection and stored on the fragment. The view model factory is injected,
   * not a view model instance.
   */
  private final Provider<MissingItemsViewModel.Factory> viewModelFactoryProvider;

  private final Provider<MissingItemsEpoxyController> controllerProvider;

  private final Provider<ShoppingNavigator> shoppingNavigatorProvider;

  public MissingItemsFragment_MembersInjector(Provider<ProductCardViewFilter> productCardViewFilterProvider, Provider<MissingItemsViewModel.Factory> viewModelFactoryProvider, Provider<MissingItemsEpoxyController> controllerProvider, Provider<ShoppingNavigator> shoppingNavigatorProvider) {
    this.productCardViewFilterProvider = productCardViewFilterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.controllerProvider = controllerProvider;
    this.shoppingNavigatorProvider = shoppingNavigatorProvider;
  }

  public static MembersInjector<MissingItemsFragment> create(Provider<ProductCardViewFilter> productCardViewFilterProvider, Provider<MissingItemsViewModel.Factory> viewModelFactoryProvider, Provider<MissingItemsEpoxyController> controllerProvider, Provider<ShoppingNavigator> shoppingNavigatorProvider) {
    return new MissingItemsFragment_MembersInjector(productCardViewFilterProvider, viewModelFactoryProvider, controllerProvider, shoppingNavigatorProvider);
  }

  @Override
  public void injectMembers(MissingItemsFragment instance) {
    // The inherited field is set through ProductFragment's injector, since the static helpers here
    // write only MissingItemsFragment's own fields.
    ProductFragment_MembersInjector.injectProductCardViewFilter(instance, productCardViewFilterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Passes the Provider without calling get. Each later get on the fragment side yields a
    // controller according to that binding's scope.
    injectControllerProvider(instance, controllerProvider);
    // The navigator is resolved now, so the fragment holds one instance for as long as it keeps
    // this field.
    injectShoppingNavigator(instance, shoppingNavigatorProvider.get());
  }

  public static void injectControllerProvider(MissingItemsFragment instance,
      Provider<MissingItemsEpoxyController> controllerProvider) {
    instance.controllerProvider = controllerProvider;
  }

  public static void injectShoppingNavigator(MissingItemsFragment instance,
      ShoppingNavigator navigator) {
    instance.shoppingNavigator = navigator;
  }

  public static void injectViewModelFactory(MissingItemsFragment instance,
      MissingItemsViewModel.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
