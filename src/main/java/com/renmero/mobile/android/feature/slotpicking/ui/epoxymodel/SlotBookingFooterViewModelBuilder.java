/*
 * Declares the chainable setters, an id and the required footer text, that
 * SlotBookingFooterViewModel_ implements.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface SlotBookingFooterViewModelBuilder {
    SlotBookingFooterViewModelBuilder withId(CharSequence charSequence);
    SlotBookingFooterViewModelBuilder footerText(CharSequence footerText);
}
