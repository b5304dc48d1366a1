package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point in the view component. generatedComponent() is cast to this type to inject a
 * HorizontalBannerEpoxyViewModel.
 */
@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = HorizontalBannerEpoxyViewModel.class)
@GeneratedEntryPoint
public interface HorizontalBannerEpoxyViewModel_GeneratedInjector {
    void injectHorizontalBannerEpoxyViewModel(HorizontalBannerEpoxyViewModel horizontalBannerEpoxyViewModel);
}
