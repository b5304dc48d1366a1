/*
 * Chainable builder contract setting a Pair margin and a string id.
 */
package com.renmero.mobile.android.core.ui;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.Pair;

@EpoxyBuildScope
public interface SpaceModelBuilder {
  SpaceModelBuilder setMargin(Pair margin);

  SpaceModelBuilder withId(CharSequence id);
}
