/*
 * Marker builder interface for the corrected-search model; it declares no methods.
 */
package com.renmero.mobile.android.lib.search.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface CorrectedSearchViewModelBuilder {
}
