/*
 * Declares the chainable setters for the day flipper row: click listeners for the previous, next
 * and calendar buttons, enabled flags for previous and next, and the id and span size. Each setter
 * returns the builder.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface ThreeDaysSlotsFlipperModelBuilder {
    ThreeDaysSlotsFlipperModelBuilder setPrevButtonEnabled(boolean prevButtonEnabled);

    ThreeDaysSlotsFlipperModelBuilder setNextButtonClickListener(View.OnClickListener nextButtonClickListener);

    ThreeDaysSlotsFlipperModelBuilder setNextButtonEnabled(boolean nextButtonEnabled);

    /**
     * setId takes a CharSequence key; the model also offers numeric id overloads.
     */
    ThreeDaysSlotsFlipperModelBuilder setId(CharSequence id);

    ThreeDaysSlotsFlipperModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    ThreeDaysSlotsFlipperModelBuilder setCalendarButtonClickListener(View.OnClickListener calendarButtonClickListener);

    ThreeDaysSlotsFlipperModelBuilder setPrevButtonClickListener(View.OnClickListener prevButtonClickListener);
}
