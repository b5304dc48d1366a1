/*
 * Chainable setters for a grid switcher row: an id, a span-size override, the selected flag and
 * separate click listeners for standard and saver slots, implemented by GridContentSwitcherModel_.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface GridContentSwitcherModelBuilder {
    GridContentSwitcherModelBuilder withId(CharSequence charSequence);
    GridContentSwitcherModelBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    GridContentSwitcherModelBuilder selected(boolean selected);
    GridContentSwitcherModelBuilder standardSlotsClickListener(View.OnClickListener onClickListener);
    GridContentSwitcherModelBuilder saverSlotsClickListener(View.OnClickListener onClickListener);
}
