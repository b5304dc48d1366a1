package com.renmero.mobile.android.feature.cow.ui.views;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * Builder scope for adding a section title of a checkout walk page to a controller.
 */
@EpoxyBuildScope
public interface CheckoutWalkSectionTitleModelModelBuilder {

  CheckoutWalkSectionTitleModelModelBuilder setId(CharSequence id);

  CheckoutWalkSectionTitleModelModelBuilder title(CharSequence title);
}
