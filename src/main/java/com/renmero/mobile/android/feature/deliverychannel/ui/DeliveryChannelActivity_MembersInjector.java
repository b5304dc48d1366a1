package com.renmero.mobile.android.feature.deliverychannel.ui;

import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.util.epoxy.GridCalculator;
import com.renmero.mobile.android.lib.subscription.ui.DeliverPassBannerClickListener;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DeliveryChannelActivity_MembersInjector implements MembersInjector<DeliveryChannelActivity> {
  /**
   * Each method writes one field directly, with no null check. The fields must therefore stay
   * non-private and reachable from this package.
   */
  public static void injectShoppingNavigator(DeliveryChannelActivity instance,
      Navigator shoppingNavigator) {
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
