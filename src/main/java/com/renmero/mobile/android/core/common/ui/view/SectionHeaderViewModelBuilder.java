/*
 * Chainable setters for a section header model: header text, directly or by string resource, and a
 * margin.
 */
package com.renmero.mobile.android.core.common.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface SectionHeaderViewModelBuilder {

  SectionHeaderViewModelBuilder headerText(CharSequence headerText);

  SectionHeaderViewModelBuilder headerTextRes(int headerTextRes);

  SectionHeaderViewModelBuilder margin(int margin);
}
