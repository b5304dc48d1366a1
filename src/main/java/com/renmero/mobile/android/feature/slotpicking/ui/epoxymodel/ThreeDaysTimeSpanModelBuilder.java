/*
 * Declares the chainable setters for a time span row: the slot time row it shows, the formatter
 * for its times, the id and the span size. Each setter returns the builder so calls can be
 * chained.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.renmero.mobile.android.core.util.DateAndTimePresentationFormatter;
import com.renmero.mobile.android.lib.slot.ui.model.SlotTimeRow;

@EpoxyBuildScope
public interface ThreeDaysTimeSpanModelBuilder {
    ThreeDaysTimeSpanModelBuilder setDateAndTimePresentationFormatter(DateAndTimePresentationFormatter dateAndTimePresentationFormatter);

    ThreeDaysTimeSpanModelBuilder setSlotTimeRow(SlotTimeRow slotTimeRow);

    ThreeDaysTimeSpanModelBuilder setId(CharSequence id);

    ThreeDaysTimeSpanModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
