/*
 * Hilt entry point installed in the view component. Its one method injects an AdBannerEpoxyView,
 * and Hilt_AdBannerEpoxyView calls it once per instance.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.epoxy;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(
    topLevelClass = AdBannerEpoxyView.class
)
@GeneratedEntryPoint
public interface AdBannerEpoxyView_GeneratedInjector {
    void injectAdBannerEpoxyView(AdBannerEpoxyView adBannerEpoxyView);
}
