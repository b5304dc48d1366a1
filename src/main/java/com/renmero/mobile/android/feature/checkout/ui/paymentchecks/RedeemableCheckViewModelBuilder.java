/*
 * Lists the chainable setters that configure a redeemable-check row: its selection state, its id,
 * its required title and its click handler.
 */
package com.renmero.mobile.android.feature.checkout.ui.paymentchecks;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface RedeemableCheckViewModelBuilder {

  RedeemableCheckViewModelBuilder setSelectedState(boolean selectedState);

  RedeemableCheckViewModelBuilder id(CharSequence id);

  RedeemableCheckViewModelBuilder withId(CharSequence id);

  RedeemableCheckViewModelBuilder setTitle(CharSequence title);

  RedeemableCheckViewModelBuilder setOnClickListener(View.OnClickListener onClickListener);
}
