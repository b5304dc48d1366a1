/*
 * A builder for the cluster header's Epoxy model: its id, its title, and how many grid columns it
 * takes.
 */
package com.renmero.mobile.android.lib.search.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface SearchClusterHeaderViewModelBuilder {
    SearchClusterHeaderViewModelBuilder withId(CharSequence id);

    /**
     * Lets a header take a whole grid row.
     */
    SearchClusterHeaderViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    SearchClusterHeaderViewModelBuilder withTitle(CharSequence title);
}
