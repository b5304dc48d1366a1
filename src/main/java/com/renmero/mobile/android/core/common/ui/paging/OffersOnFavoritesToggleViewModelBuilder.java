/*
 * Builder interface for OffersOnFavoritesToggleViewModel_, marked @EpoxyBuildScope: a string id, a
 * checked flag and a Boolean callback, each returning the builder for chaining.
 */
package com.renmero.mobile.android.core.common.ui.paging;

import com.airbnb.epoxy.EpoxyBuildScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@EpoxyBuildScope public interface OffersOnFavoritesToggleViewModelBuilder {

  OffersOnFavoritesToggleViewModelBuilder id(CharSequence key);

  OffersOnFavoritesToggleViewModelBuilder isChecked(boolean isChecked);

  OffersOnFavoritesToggleViewModelBuilder onCheckedChanged(Function1<Boolean, Unit> onCheckedChanged);
}
