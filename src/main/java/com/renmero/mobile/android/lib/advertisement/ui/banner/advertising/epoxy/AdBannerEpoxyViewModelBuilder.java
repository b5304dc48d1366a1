/*
 * Declares the fluent setters an Epoxy build scope uses to configure an ad banner model. Each
 * setter returns the builder so calls chain, and AdBannerEpoxyViewModel_ implements it and records
 * which setters ran.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.renmero.mobile.android.core.common.ui.MarginValues;
import com.renmero.mobile.android.lib.advertisement.ui.model.BannerImageData;

import kotlin.jvm.functions.Function0;

@EpoxyBuildScope
public interface AdBannerEpoxyViewModelBuilder {
    AdBannerEpoxyViewModelBuilder id(CharSequence id);

    /**
     * Together with setBannerData, this must be called before the model is added to a controller;
     * the implementation rejects null.
     */
    AdBannerEpoxyViewModelBuilder setBannerContentDescription(CharSequence bannerContentDescription);

    AdBannerEpoxyViewModelBuilder setBannerData(BannerImageData bannerData);

    AdBannerEpoxyViewModelBuilder setClickListener(View.OnClickListener onClickListener);

    AdBannerEpoxyViewModelBuilder setLoadedCallback(Function0 loadedCallback);

    AdBannerEpoxyViewModelBuilder setMargins(MarginValues margins);

    AdBannerEpoxyViewModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
