/*
 * Empty builder interface, marked @EpoxyBuildScope, that LoadMoreViewModel_ implements.
 */
package com.renmero.mobile.android.core.common.ui.paging;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope public interface LoadMoreViewModelBuilder {
}
