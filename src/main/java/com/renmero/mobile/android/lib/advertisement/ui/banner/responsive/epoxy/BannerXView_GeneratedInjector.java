/*
 * Entry point installed in Hilt's view component. Hilt_BannerXView.inject() casts the view's
 * component to this type to inject a BannerXView's members.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.epoxy;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = BannerXView.class)
@GeneratedEntryPoint
public interface BannerXView_GeneratedInjector {
    void injectBannerXView(BannerXView bannerXView);
}
