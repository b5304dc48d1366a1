/*
 * Fluent setters chained on the responsive banner's list model, each returning the builder. The
 * model behind it requires responsiveBanner and bannerLoadedCallback before it is added, while the
 * click listener may stay unset.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner;

import kotlin.jvm.functions.Function0;

@EpoxyBuildScope
public interface BannerXViewModelBuilder {
    BannerXViewModelBuilder bannerLoadedCallback(Function0 function0);

    BannerXViewModelBuilder id(CharSequence charSequence);

    BannerXViewModelBuilder onClickListener(OnModelClickListener<BannerXViewModel_, BannerXView> onModelClickListener);

    BannerXViewModelBuilder responsiveBanner(ResponsiveBanner responsiveBanner);

    BannerXViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
