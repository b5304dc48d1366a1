/*
 * Chaining builder for the page-title row. It sets an id and the title text, and it takes the
 * alert banner as either text or a string resource id.
 */
package com.renmero.mobile.android.feature.cow.ui.views;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface CheckoutWalkPageTitleModelModelBuilder {

  CheckoutWalkPageTitleModelModelBuilder setId(CharSequence id);

  CheckoutWalkPageTitleModelModelBuilder setPageTitle(CharSequence pageTitle);

  CheckoutWalkPageTitleModelModelBuilder setAlertBanner(CharSequence alertBanner);

  CheckoutWalkPageTitleModelModelBuilder setAlertBannerRes(int alertBannerRes);
}
