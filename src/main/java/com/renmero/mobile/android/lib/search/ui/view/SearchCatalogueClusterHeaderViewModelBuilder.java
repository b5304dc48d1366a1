/*
 * Fluent builder contract for the catalogue cluster header model. Every method returns the builder
 * so calls chain while setting click handling, span sizing, identity and the title text.
 */
package com.renmero.mobile.android.lib.search.ui.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

@EpoxyBuildScope
public interface SearchCatalogueClusterHeaderViewModelBuilder {
    SearchCatalogueClusterHeaderViewModelBuilder onClick(View.OnClickListener onClickListener);

    SearchCatalogueClusterHeaderViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

    SearchCatalogueClusterHeaderViewModelBuilder withId(CharSequence charSequence);

    SearchCatalogueClusterHeaderViewModelBuilder withTitle(CharSequence charSequence);
}
