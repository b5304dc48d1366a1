/*
 * Declares chained setters for a banner model: an id key, a message, and an action's text and
 * click listener. Each setter returns the builder.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope public interface FailedPaymentsBannerViewModelBuilder {
  FailedPaymentsBannerViewModelBuilder id(CharSequence key);
  FailedPaymentsBannerViewModelBuilder message(CharSequence message);
  FailedPaymentsBannerViewModelBuilder actionListener(View.OnClickListener actionListener);
  FailedPaymentsBannerViewModelBuilder actionText(CharSequence actionText);
}
