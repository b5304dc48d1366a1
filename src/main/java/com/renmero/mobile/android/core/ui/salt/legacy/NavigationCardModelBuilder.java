package com.renmero.mobile.android.core.ui.salt.legacy;

import android.text.Spannable;
import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Chainable setters for the navigation card model. Each call returns the builder, so attributes
 * can be set in one chain.
 */
@EpoxyBuildScope
public interface NavigationCardModelBuilder {
  NavigationCardModelBuilder withId(CharSequence id);

  NavigationCardModelBuilder title(CharSequence title);

  NavigationCardModelBuilder subtitle(CharSequence subtitle);

  /**
   * This takes a Spannable, so a plain String must be wrapped before being passed.
   */
  NavigationCardModelBuilder description(Spannable description);

  NavigationCardModelBuilder message(CharSequence message);

  NavigationCardModelBuilder action(CharSequence action);

  NavigationCardModelBuilder status(AlertBanner.Status status);

  /**
   * badge is a boxed Integer, so null can be passed and is a different value from 0.
   */
  NavigationCardModelBuilder badge(Integer badge);

  NavigationCardModelBuilder chevronVisible(boolean chevronVisible);

  NavigationCardModelBuilder horizontalMargins(int horizontalMargins);

  NavigationCardModelBuilder icon(int icon);

  NavigationCardModelBuilder enabled(boolean enabled);

  NavigationCardModelBuilder textAppearance(int textAppearance);

  NavigationCardModelBuilder onClickListener(View.OnClickListener onClickListener);

  NavigationCardModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
