/*
 * Empty Epoxy builder interface that BoxWithTextViewModel_ implements; it declares no setters.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope public interface BoxWithTextViewModelBuilder {
}
