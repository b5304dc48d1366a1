/*
 * Chaining builder for the unpinned button row: sets an id and the button's click listener.
 */
package com.renmero.mobile.android.feature.cow.ui.views;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface UnpinnedButtonModelBuilder {

  UnpinnedButtonModelBuilder setId(CharSequence id);

  UnpinnedButtonModelBuilder setClickListener(View.OnClickListener clickListener);
}
