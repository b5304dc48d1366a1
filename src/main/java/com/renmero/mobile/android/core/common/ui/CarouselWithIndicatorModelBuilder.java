/*
 * Lists the chainable setters for a carousel-with-indicator row, each returning the builder:
 * withId sets the identity, setCarouselModels gives the models to show, and onUnbind sets a
 * listener for when the view is unbound.
 */
package com.renmero.mobile.android.core.common.ui;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.List;

@EpoxyBuildScope
public interface CarouselWithIndicatorModelBuilder {
    CarouselWithIndicatorModelBuilder withId(CharSequence charSequence);

    CarouselWithIndicatorModelBuilder onUnbind(OnModelUnboundListener<CarouselWithIndicatorModel_, CarouselWithIndicator> onModelUnboundListener);

    CarouselWithIndicatorModelBuilder setCarouselModels(List<? extends EpoxyModel<?>> list);
}
