package com.renmero.mobile.android.feature.missingitems.ui;

import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MissingItemsFragment_MembersInjector implements MembersInjector<MissingItemsFragment> {
  public static void injectProvider(MissingItemsFragment instance,
      Provider provider) {
    instance.controllerProvider = provider;
  }

  public static void injectNavigator(MissingItemsFragment instance,
      ShoppingNavigator navigator) {
    instance.shoppingNavigator = navigator;
  }

  public static void injectFactory(MissingItemsFragment instance,
      MissingItemsViewModel.Factory factory) {
    // The fragment keeps the factory and not a view model, so building the view model is left to
    // the fragment.
    instance.viewModelFactory = factory;
  }
}
