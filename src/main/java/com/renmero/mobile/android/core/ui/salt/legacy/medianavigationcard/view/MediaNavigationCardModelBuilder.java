/*
 * Declares the chained setters that describe one media navigation card in an Epoxy controller.
 * Each setter returns the builder, so calls can be chained, and EpoxyBuildScope marks the
 * interface for Epoxy's Kotlin build DSL.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.medianavigationcard.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

@EpoxyBuildScope
public interface MediaNavigationCardModelBuilder {

    /**
     * The model below rejects a null image or title and cannot be added to a controller until both
     * have been set.
     */
    MediaNavigationCardModelBuilder setImage(CharSequence image);

    MediaNavigationCardModelBuilder withId(CharSequence key);

    MediaNavigationCardModelBuilder withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    MediaNavigationCardModelBuilder setTitle(CharSequence title);

    MediaNavigationCardModelBuilder setOnVisibilityStateChangedListener(
        OnModelVisibilityStateChangedListener onVisibilityStateChanged);

    MediaNavigationCardModelBuilder setContentDescription(CharSequence contentDescription);

    MediaNavigationCardModelBuilder setClickListener(View.OnClickListener clickListener);

    MediaNavigationCardModelBuilder setMargin(Integer margin);
}
