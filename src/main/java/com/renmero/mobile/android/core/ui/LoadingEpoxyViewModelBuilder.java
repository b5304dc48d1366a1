/*
 * Builder of a loading row in Epoxy's Kotlin model DSL; each setter returns the builder so calls
 * chain.
 */
package com.renmero.mobile.android.core.ui;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface LoadingEpoxyViewModelBuilder {
  LoadingEpoxyViewModelBuilder withId(CharSequence id);

  LoadingEpoxyViewModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
