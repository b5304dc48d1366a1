package com.renmero.mobile.android.feature.checkout.ui.summary.view;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * A builder interface to generate {@link SavePaymentMethodControlSectionViewModel_} models.
 */
@EpoxyBuildScope
public interface SavePaymentMethodControlSectionViewModelBuilder {

}
