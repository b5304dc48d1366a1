/*
 * A builder for the empty view's Epoxy model, which sets only its id.
 */
package com.renmero.mobile.android.lib.search.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface DummyEmptyViewModelBuilder {
    DummyEmptyViewModelBuilder withId(CharSequence id);
}
