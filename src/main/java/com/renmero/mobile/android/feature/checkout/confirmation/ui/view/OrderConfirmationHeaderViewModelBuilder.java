/*
 * Chainable setters for the header model's id and cut-out text, implemented by
 * OrderConfirmationHeaderViewModel_.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface OrderConfirmationHeaderViewModelBuilder {

    OrderConfirmationHeaderViewModelBuilder id(CharSequence id);

    OrderConfirmationHeaderViewModelBuilder cutOutText(CharSequence cutOutText);
}
