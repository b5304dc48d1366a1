/*
 * Lists the chainable setters that a top tab list item model offers; each returns the builder, and
 * setIdentifier sets the model id from a CharSequence key.
 */
package com.renmero.mobile.android.lib.toptabs.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface TopTabListItemModelBuilder {
    TopTabListItemModelBuilder setArrowVisibility(boolean arrowVisibility);
    TopTabListItemModelBuilder setTopTabIcon(String topTabIcon);

    TopTabListItemModelBuilder setTopTabTitle(CharSequence topTabTitle);

    TopTabListItemModelBuilder setTopTabClickListener(View.OnClickListener topTabClickListener);

    TopTabListItemModelBuilder setIdentifier(CharSequence id);

}
