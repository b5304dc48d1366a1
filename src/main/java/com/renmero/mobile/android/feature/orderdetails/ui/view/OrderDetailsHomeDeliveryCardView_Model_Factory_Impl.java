/*
 * Implements Model.Factory by forwarding each create call, arguments unchanged and in the same
 * order, to delegateFactory.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import com.renmero.mobile.android.core.common.ui.model.Image;
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class OrderDetailsHomeDeliveryCardView_Model_Factory_Impl implements OrderDetailsHomeDeliveryCardView.Model.Factory {
  /**
   * create dereferences this field directly, so it has to be assigned before the first create
   * call.
   */
  public OrderDetailsHomeDeliveryCardView_Model_Factory delegateFactory;

  @Override
  public OrderDetailsHomeDeliveryCardView.Model create(CharSequence title, Image icon,
      CharSequence subTitle, CharSequence addressText, boolean showAlertBanner,
      CharSequence alertBannerText, AlertBanner.Status alertBannerStatus) {
    return delegateFactory.create(title, icon, subTitle, addressText, showAlertBanner, alertBannerText, alertBannerStatus);
  }
}
