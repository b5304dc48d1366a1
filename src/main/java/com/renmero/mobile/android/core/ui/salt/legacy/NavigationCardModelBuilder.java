/*
 * Declares the chained setters a controller uses to configure a navigation card row. These cover
 * the title, description, additional text with its spacing and content description, an optional
 * alert banner with its text, status and icon, a margin, a click listener and a span-size
 * override. Each setter returns the builder so the calls can be chained.
 */
package com.renmero.mobile.android.core.ui.salt.legacy;

import android.text.Spannable;
import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface NavigationCardModelBuilder {
  NavigationCardModelBuilder id(CharSequence id);

  NavigationCardModelBuilder titleWithIcon(Spannable titleWithIcon);

  NavigationCardModelBuilder cardDescription(CharSequence cardDescription);

  /**
   * Resource-id counterpart of cardDescription; alertBannerTextRes below pairs with
   * alertBannerText the same way.
   */
  NavigationCardModelBuilder cardDescriptionRes(int cardDescriptionRes);

  NavigationCardModelBuilder cardAdditionalText(CharSequence cardAdditionalText);

  NavigationCardModelBuilder cardAdditionalTextSpacing(boolean cardAdditionalTextSpacing);

  NavigationCardModelBuilder cardAdditionalTextContentDescription(CharSequence contentDescription);

  /**
   * Controls whether the alert banner is shown; the alertBanner setters that follow supply its
   * text, status and icon.
   */
  NavigationCardModelBuilder showAlertBanner(boolean showAlertBanner);

  NavigationCardModelBuilder alertBannerText(CharSequence alertBannerText);

  NavigationCardModelBuilder alertBannerTextRes(int alertBannerTextRes);

  /**
   * Uses the same status type as AlertBanner, so the card's banner accepts the same status values
   * as a standalone banner.
   */
  NavigationCardModelBuilder alertBannerStatus(AlertBanner.Status status);

  NavigationCardModelBuilder alertIconBanner(int icon);

  /**
   * margin is a boxed Integer, so null can be passed and resets the margin.
   */
  NavigationCardModelBuilder margin(Integer margin);

  NavigationCardModelBuilder clickListener(View.OnClickListener clickListener);

  /**
   * Lets the caller supply a callback for the card's span size instead of a fixed value.
   */
  NavigationCardModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
