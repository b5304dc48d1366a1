/*
 * Chained setters for a home-delivery card model, each returning the builder so calls can be
 * strung together. They set the title, subtitle, address text, icon, page-view id and id, plus the
 * alert banner's text, status and whether it is shown.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.renmero.mobile.android.core.common.ui.model.Image;
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner;

import java.util.UUID;

@EpoxyBuildScope
public interface OrderDetailsHomeDeliveryCardViewModelBuilder {
  OrderDetailsHomeDeliveryCardViewModelBuilder setAlertBannerStatus(AlertBanner.Status alertBannerStatus);

  OrderDetailsHomeDeliveryCardViewModelBuilder setSubTitle(CharSequence subTitle);

  OrderDetailsHomeDeliveryCardViewModelBuilder setId(CharSequence key);

  OrderDetailsHomeDeliveryCardViewModelBuilder setTitle(CharSequence title);

  OrderDetailsHomeDeliveryCardViewModelBuilder setShowAlertBanner(boolean showAlertBanner);

  OrderDetailsHomeDeliveryCardViewModelBuilder setPageViewId(UUID pageViewId);

  OrderDetailsHomeDeliveryCardViewModelBuilder setIcon(Image icon);

  OrderDetailsHomeDeliveryCardViewModelBuilder setAddressText(CharSequence addressText);

  OrderDetailsHomeDeliveryCardViewModelBuilder setAlertBannerText(CharSequence alertBannerText);
}
