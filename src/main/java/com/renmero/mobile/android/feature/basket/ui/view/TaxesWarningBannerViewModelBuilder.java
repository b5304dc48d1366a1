package com.renmero.mobile.android.feature.basket.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * Fluent builder for the taxes warning banner. Each call returns the builder so calls can chain.
 */
@EpoxyBuildScope
public interface TaxesWarningBannerViewModelBuilder {
    // Sets the model id.
    TaxesWarningBannerViewModelBuilder id(CharSequence key);

    TaxesWarningBannerViewModelBuilder warningMessage(CharSequence message);

    // Sets the warning message text.
    TaxesWarningBannerViewModelBuilder warningMessage2(CharSequence message);
}
