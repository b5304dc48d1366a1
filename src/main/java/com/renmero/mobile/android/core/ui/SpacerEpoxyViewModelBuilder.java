/*
 * Builder for a spacer row in Epoxy's model DSL; it takes only an id.
 */
package com.renmero.mobile.android.core.ui;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface SpacerEpoxyViewModelBuilder {
  SpacerEpoxyViewModelBuilder withId(CharSequence key);
}
