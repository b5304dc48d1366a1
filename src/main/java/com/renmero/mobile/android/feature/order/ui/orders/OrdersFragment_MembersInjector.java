package com.renmero.mobile.android.feature.order.ui.orders;

import com.renmero.mobile.android.core.common.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OrdersFragment_MembersInjector implements MembersInjector<OrdersFragment> {
  @Override
  public void injectMembers(OrdersFragment instance) {
    // Fields are set through the static inject methods below.
  }

  /**
   * The field in com.renmero.mobile.android.feature.order.ui.orders.OrdersFragment.provider
   */
  public static void injectProvider(OrdersFragment instance, Provider provider) {
    instance.provider = provider;
  }

  /**
   * The field in com.renmero.mobile.android.feature.order.ui.orders.OrdersFragment.navigator
   */
  public static void injectNavigator(OrdersFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
