/*
 * Chainable builder for the welcome-message model; each call sets the message or the id and
 * returns the builder.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface HomeWelcomeMessageEpoxyViewModelBuilder {
  HomeWelcomeMessageEpoxyViewModelBuilder welcomeMessage(CharSequence welcomeMessage);

  HomeWelcomeMessageEpoxyViewModelBuilder id(CharSequence key);
}
