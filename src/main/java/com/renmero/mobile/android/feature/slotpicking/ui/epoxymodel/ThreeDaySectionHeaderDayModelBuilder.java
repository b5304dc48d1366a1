/*
 * Declares the chainable setters for a day header in a three-day section: an id, a span-size
 * override and the header text String, implemented by ThreeDaySectionHeaderDayModel_.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface ThreeDaySectionHeaderDayModelBuilder {
    ThreeDaySectionHeaderDayModelBuilder withId(CharSequence charSequence);
    ThreeDaySectionHeaderDayModelBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    ThreeDaySectionHeaderDayModelBuilder headerText(String headerText);
}
