/*
 * Chainable setters for a list section header model: header text given directly or by string
 * resource, plus a margin.
 */
package com.renmero.mobile.android.core.common.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface ListSectionHeaderViewModelBuilder {

  ListSectionHeaderViewModelBuilder listHeaderText(CharSequence listHeaderText);

  ListSectionHeaderViewModelBuilder listHeaderTextRes(int listHeaderTextRes);

  ListSectionHeaderViewModelBuilder margin(int margin);
}
