/*
 * Chained setters for the model of a grid cell whose slot cannot be booked; each setter returns
 * the builder so calls can follow one another.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot;

@EpoxyBuildScope
public interface ThreeDaysUnavailableSlotModelBuilder {
  ThreeDaysUnavailableSlotModelBuilder setIdText(CharSequence idText);

  ThreeDaysUnavailableSlotModelBuilder setVisibilityStateListener(OnModelVisibilityStateChangedListener visibilityStateListener);

  /**
   * Takes the same PricedSlot.Standard type that SlotHolder exposes.
   */
  ThreeDaysUnavailableSlotModelBuilder setSlot(PricedSlot.Standard slot);

  /**
   * The callback decides how many grid columns the cell spans.
   */
  ThreeDaysUnavailableSlotModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
