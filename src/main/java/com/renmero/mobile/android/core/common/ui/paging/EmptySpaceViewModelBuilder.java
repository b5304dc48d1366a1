/*
 * Epoxy model builder for the empty-space cell, which sets the model's id from a key.
 */
package com.renmero.mobile.android.core.common.ui.paging;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface EmptySpaceViewModelBuilder {
  EmptySpaceViewModelBuilder id(CharSequence key);
}
