/*
 * Chained setters for the time zone banner's model, taking an id from text and a span size
 * callback; each returns the builder.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface TimezonesDifferentAlertBannerModelBuilder {
  TimezonesDifferentAlertBannerModelBuilder setIdText(CharSequence idText);

  TimezonesDifferentAlertBannerModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
