/*
 * Declares the chainable setters for one available slot tile: the priced slot, the two formatters
 * that present its time and price, the selection click handler, the id and the span size. Each
 * setter returns the builder for chaining.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter;
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter;
import com.renmero.mobile.android.lib.slot.domain.model.PricedSlot;

@EpoxyBuildScope
public interface ThreeDaysAvailableSlotModelBuilder {
    ThreeDaysAvailableSlotModelBuilder setOnSlotSelectedListener(View.OnClickListener onSlotSelectedListener);

    ThreeDaysAvailableSlotModelBuilder setMoneyPresentationFormatter(MoneyPresentationFormatter moneyPresentationFormatter);

    ThreeDaysAvailableSlotModelBuilder setSlot(PricedSlot.Standard slot);

    ThreeDaysAvailableSlotModelBuilder setDateAndTimePresentationFormatter(DateAndTimePresentationFormatter dateAndTimePresentationFormatter);

    ThreeDaysAvailableSlotModelBuilder setId(CharSequence id);

    ThreeDaysAvailableSlotModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Typed on the concrete model and its Holder, so the callback receives the model without a
     * cast.
     */
    ThreeDaysAvailableSlotModelBuilder setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<ThreeDaysAvailableSlotModel_, ThreeDaysAvailableSlotModel.Holder> visibilityStateChangedListener);
}
