/*
 * Lists the chainable setters for a title row: a text id and the title text.
 */
package com.renmero.mobile.android.core.common.ui.epoxy;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface TitleViewModelBuilder {
    TitleViewModelBuilder withId(CharSequence charSequence);

    TitleViewModelBuilder setTitleText(CharSequence charSequence);
}
