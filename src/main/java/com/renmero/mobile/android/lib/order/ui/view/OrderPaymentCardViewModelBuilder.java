package com.renmero.mobile.android.lib.order.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface OrderPaymentCardViewModelBuilder {
    OrderPaymentCardViewModelBuilder withId(CharSequence key);

    OrderPaymentCardViewModelBuilder id(long id);

    OrderPaymentCardViewModelBuilder id(CharSequence key);

    OrderPaymentCardViewModelBuilder iconResId(int iconResId);

    OrderPaymentCardViewModelBuilder iconContentDescription(int iconContentDescription);

    OrderPaymentCardViewModelBuilder paymentTitle(CharSequence paymentTitle);

    OrderPaymentCardViewModelBuilder paymentTitleDescription(CharSequence paymentTitleDescription);

    OrderPaymentCardViewModelBuilder loyaltyPayment(CharSequence loyaltyPayment);

    OrderPaymentCardViewModelBuilder loyaltyPaymentAlertBannerText(CharSequence loyaltyPaymentAlertBannerText);
}
