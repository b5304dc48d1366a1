/*
 * Declares the chainable calls an error card model exposes: each one returns the builder, so id,
 * span size, layout and margin settings can be strung together in one expression.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface HomeErrorCardEpoxyViewModelBuilder {
    HomeErrorCardEpoxyViewModelBuilder id(CharSequence key);

    HomeErrorCardEpoxyViewModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    HomeErrorCardEpoxyViewModelBuilder layout(int layoutRes);

    HomeErrorCardEpoxyViewModelBuilder spanSize(int spanSize);

    HomeErrorCardEpoxyViewModelBuilder margin(int marginDp);
}
