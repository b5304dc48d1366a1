/*
 * Builder interface for the carousel model. Each setter returns the builder, so calls can be
 * chained inside an Epoxy build scope.
 */
package com.renmero.mobile.android.core.util.epoxy;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

@EpoxyBuildScope
public interface OspCarouselModelBuilder {
    OspCarouselModelBuilder withId(CharSequence charSequence);

    OspCarouselModelBuilder setHasFixedSize(boolean z);

    OspCarouselModelBuilder setModels(List<? extends EpoxyModel<?>> list);

    OspCarouselModelBuilder setNumViewsToShowOnScreen(float f);

    OspCarouselModelBuilder setPadding(Carousel.Padding padding);
}
