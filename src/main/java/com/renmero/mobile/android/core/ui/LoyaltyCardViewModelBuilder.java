/*
 * Chainable builder contract setting a loyalty message and a string id, each call returning the
 * builder.
 */
package com.renmero.mobile.android.core.ui;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface LoyaltyCardViewModelBuilder {
  LoyaltyCardViewModelBuilder setLoyaltyMessage(CharSequence loyaltyMessage);

  LoyaltyCardViewModelBuilder withId(CharSequence id);
}
