/*
 * Chainable setters for building a message row inside an Epoxy build scope.
 */
package com.renmero.mobile.android.feature.missingitems.ui;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface MissingItemsMessageViewModelBuilder {

    MissingItemsMessageViewModelBuilder setId(CharSequence id);

    /**
     * Lets a grid layout give this row its own span size.
     */
    MissingItemsMessageViewModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    MissingItemsMessageViewModelBuilder setMessage(CharSequence message);
}
