package com.renmero.mobile.android.feature.basket.ui.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * Chained setters for the two button listeners. id passes the same key on to EpoxyModel's
 * id(CharSequence).
 */
@EpoxyBuildScope public interface CancelEditAndCancelOrderButtonsViewModelBuilder {
  CancelEditAndCancelOrderButtonsViewModelBuilder cancelEditListener(View.OnClickListener cancelEditListener);
  CancelEditAndCancelOrderButtonsViewModelBuilder cancelOrderListener(View.OnClickListener cancelOrderListener);
  CancelEditAndCancelOrderButtonsViewModelBuilder id(CharSequence key);
}
