/*
 * Declares the chainable setters that configure the slot confirmation card model: a spannable
 * title, a subtitle, a badge text resource, and flags for the alert banner and the
 * double-arrow-down icon.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui;

import android.text.Spannable;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * A typed builder interface for {@link SlotConfirmationCardEpoxyViewModel_}.
 */
@EpoxyBuildScope
public interface SlotConfirmationCardEpoxyViewModelBuilder {
  SlotConfirmationCardEpoxyViewModelBuilder id(CharSequence id);

  SlotConfirmationCardEpoxyViewModelBuilder setTitleWithIcon(Spannable setTitleWithIcon);

  SlotConfirmationCardEpoxyViewModelBuilder setShowAlertBanner(boolean setShowAlertBanner);

  SlotConfirmationCardEpoxyViewModelBuilder setCardSubtitle(CharSequence setCardSubtitle);

  SlotConfirmationCardEpoxyViewModelBuilder setShowDoubleArrowDownIcon(
      boolean setShowDoubleArrowDownIcon);

  /**
   * Takes a string resource id, which the model turns into text against the view's context when
   * binding.
   */
  SlotConfirmationCardEpoxyViewModelBuilder setBadgeTextRes(int setBadgeTextRes);
}
