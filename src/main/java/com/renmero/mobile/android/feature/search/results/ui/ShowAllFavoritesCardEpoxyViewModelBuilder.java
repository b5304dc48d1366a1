/*
 * Empty marker interface, scoped by EpoxyBuildScope, that ShowAllFavoritesCardEpoxyViewModel_
 * implements.
 */
package com.renmero.mobile.android.feature.search.results.ui;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface ShowAllFavoritesCardEpoxyViewModelBuilder {
}
