/*
 * An Epoxy builder interface for the missing-items error row. Each with method sets one property
 * and returns the builder, so an id, a span size override callback and the error text can be set
 * in one chained call.
 */
package com.renmero.mobile.android.feature.missingitems.ui;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface MissingItemsErrorViewModelBuilder {

    MissingItemsErrorViewModelBuilder withId(CharSequence id);

    MissingItemsErrorViewModelBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    MissingItemsErrorViewModelBuilder withError(CharSequence error);
}
