/*
 * Chainable setter contract for a delivery details item: a DeliveryDetailsUiModel, the
 * age-restriction alert text and a string id, each call returning the builder.
 */
package com.renmero.mobile.android.core.ui;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.renmero.mobile.android.core.ui.deliverydetails.DeliveryDetailsUiModel;

@EpoxyBuildScope
public interface DeliveryDetailsViewModelBuilder {
  DeliveryDetailsViewModelBuilder setDeliveryDetails(DeliveryDetailsUiModel deliveryDetails);

  DeliveryDetailsViewModelBuilder setShowAgeRestrictionAlert(CharSequence showAgeRestrictionAlert);

  DeliveryDetailsViewModelBuilder withId(CharSequence id);
}
