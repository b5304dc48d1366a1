package com.renmero.mobile.android.feature.email.ui;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * Builder for SendEmailHeaderViewModel_. withId sets the id.
 */
@EpoxyBuildScope
public interface SendEmailHeaderViewModelBuilder {
  SendEmailHeaderViewModelBuilder withId(CharSequence title);
}
