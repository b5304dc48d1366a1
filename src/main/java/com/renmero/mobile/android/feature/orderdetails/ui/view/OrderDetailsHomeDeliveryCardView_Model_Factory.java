/*
 * Builds an OrderDetailsHomeDeliveryCardView.Model from seven values. The instance method create
 * forwards its arguments unchanged to the static newModel, which passes them in the same order to
 * the Model constructor.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import com.renmero.mobile.android.core.common.ui.model.Image;
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OrderDetailsHomeDeliveryCardView_Model_Factory {
  public OrderDetailsHomeDeliveryCardView.Model create(CharSequence title, Image icon,
      CharSequence subTitle, CharSequence addressText, boolean showAlertBanner,
      CharSequence alertBannerText, AlertBanner.Status alertBannerStatus) {
    return newModel(title, icon, subTitle, addressText, showAlertBanner, alertBannerText, alertBannerStatus);
  }

  /**
   * All seven arguments are positional and four of them are CharSequence. Swapping title,
   * subTitle, addressText or alertBannerText still compiles, so the order must match the
   * constructor by hand.
   */
  public static OrderDetailsHomeDeliveryCardView.Model newModel(CharSequence title, Image icon,
      CharSequence subTitle, CharSequence addressText, boolean showAlertBanner,
      CharSequence alertBannerText, AlertBanner.Status alertBannerStatus) {
    return new OrderDetailsHomeDeliveryCardView.Model(title, icon, subTitle, addressText, showAlertBanner, alertBannerText, alertBannerStatus);
  }
}
