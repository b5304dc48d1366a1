package com.renmero.mobile.android.feature.checkout.ui.paymentchecks;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * Builder implemented by PaymentChecksDescriptionViewModel_ (declared nowhere: written from the model's overrides).
 */
@EpoxyBuildScope
public interface PaymentChecksDescriptionViewModelBuilder {

  PaymentChecksDescriptionViewModelBuilder withId(CharSequence id);

  PaymentChecksDescriptionViewModelBuilder setPrimaryText(CharSequence primaryText);

  PaymentChecksDescriptionViewModelBuilder setSecondaryTextRes(int secondaryTextRes);
}
