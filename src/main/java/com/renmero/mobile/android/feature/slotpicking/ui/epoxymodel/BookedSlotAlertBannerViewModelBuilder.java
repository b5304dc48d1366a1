/*
 * Declares the chainable setters, an id and the banner text, that BookedSlotAlertBannerViewModel_
 * implements.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface BookedSlotAlertBannerViewModelBuilder {
    BookedSlotAlertBannerViewModelBuilder withId(CharSequence charSequence);
    BookedSlotAlertBannerViewModelBuilder bookedSlotInfoText(CharSequence bookedSlotInfoText);
}
