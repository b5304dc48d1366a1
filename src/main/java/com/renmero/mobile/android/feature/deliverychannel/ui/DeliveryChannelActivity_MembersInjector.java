/*
 * Fills three fields of DeliveryChannelActivity from providers. injectMembers asks each provider
 * once, in the order navigator, grid calculator, banner click listener. It hands each value to a
 * static setter that writes the field directly. The static setters can also be called on their own
 * with values already in hand.
 */
package com.renmero.mobile.android.feature.deliverychannel.ui;

import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.util.epoxy.GridCalculator;
import com.renmero.mobile.android.lib.subscription.ui.DeliverPassBannerClickListener;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DeliveryChannelActivity_MembersInjector implements MembersInjector<DeliveryChannelActivity> {
  /**
   * Supplies the value written into the activity's shoppingNavigator field.
   */
  private final Provider<Navigator> shoppingNavigatorProvider;

  private final Provider<GridCalculator> gridCalculatorProvider;

  private final Provider<DeliverPassBannerClickListener> deliveryPassBannerClickListenerProvider;

  public DeliveryChannelActivity_MembersInjector(Provider<Navigator> shoppingNavigatorProvider,
      Provider<GridCalculator> gridCalculatorProvider,
      Provider<DeliverPassBannerClickListener> deliveryPassBannerClickListenerProvider) {
    this.shoppingNavigatorProvider = shoppingNavigatorProvider;
    this.gridCalculatorProvider = gridCalculatorProvider;
    this.deliveryPassBannerClickListenerProvider = deliveryPassBannerClickListenerProvider;
  }

  @Override
  public void injectMembers(DeliveryChannelActivity instance) {
    // One provider call per field on every injectMembers call, in this order; if a provider
    // throws, the later fields stay unset.
    injectShoppingNavigator(instance, shoppingNavigatorProvider.get());
    injectGridCalculator(instance, gridCalculatorProvider.get());
    injectDeliveryPassBannerClickListener(instance, deliveryPassBannerClickListenerProvider.get());
  }

  public static void injectShoppingNavigator(DeliveryChannelActivity instance,
      Navigator shoppingNavigator) {
    // Plain field assignment, so the field must be reachable from this package, and a null value
    // is stored as given.
    instance.shoppingNavigator = shoppingNavigator;
  }

  public static void injectGridCalculator(DeliveryChannelActivity instance,
      GridCalculator gridCalculator) {
    instance.gridCalculator = gridCalculator;
  }

  public static void injectDeliveryPassBannerClickListener(DeliveryChannelActivity instance,
      DeliverPassBannerClickListener deliveryPassBannerClickListener) {
    instance.deliveryPassBannerClickListener = deliveryPassBannerClickListener;
  }
}
