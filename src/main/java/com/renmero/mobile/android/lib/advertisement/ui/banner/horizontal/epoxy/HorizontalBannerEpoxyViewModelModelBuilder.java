/*
 * Fluent setters that a caller chains on the horizontal banner's list model, each returning the
 * builder. The model behind it requires horizontalBannerState before it is added to a controller.
 * It binds the state, together with the optional margins and callbacks, onto the banner view.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.renmero.mobile.android.core.common.ui.MarginValues;
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks;
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState;

@EpoxyBuildScope
public interface HorizontalBannerEpoxyViewModelModelBuilder {
    HorizontalBannerEpoxyViewModelModelBuilder horizontalBannerCallbacks(HorizontalBannerCallbacks horizontalBannerCallbacks);

    HorizontalBannerEpoxyViewModelModelBuilder horizontalBannerState(HorizontalBannerState horizontalBannerState);

    HorizontalBannerEpoxyViewModelModelBuilder id(CharSequence charSequence);

    HorizontalBannerEpoxyViewModelModelBuilder margins(MarginValues marginValues);

    HorizontalBannerEpoxyViewModelModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
