/*
 * Declares the chained setters a controller uses to configure an alert banner row; each returns
 * the builder so the calls can be strung together.
 */
package com.renmero.mobile.android.core.ui.salt.legacy;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface AlertBannerModelBuilder {
  AlertBannerModelBuilder withId(CharSequence id);

  AlertBannerModelBuilder status(AlertBanner.Status status);

  AlertBannerModelBuilder horizontalMargins(int horizontalMargins);

  AlertBannerModelBuilder topMargin(int topMargin);

  AlertBannerModelBuilder bottomMargin(int bottomMargin);

  AlertBannerModelBuilder icon(int icon);

  AlertBannerModelBuilder textAppearance(int textAppearance);

  AlertBannerModelBuilder viewId(int viewId);

  /**
   * Takes a string resource id; the overload below takes the text itself.
   */
  AlertBannerModelBuilder message(int stringRes);

  AlertBannerModelBuilder message(CharSequence message);

  AlertBannerModelBuilder action(CharSequence action);

  AlertBannerModelBuilder onClickListener(View.OnClickListener onClickListener);

  AlertBannerModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
