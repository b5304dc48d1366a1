/*
 * Lists the chainable calls for building a promotion group title row: setting its title and text,
 * which the model class uses as its id.
 */
package com.renmero.mobile.android.feature.promotion.ui;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface PromotionGroupTitleViewModelBuilder {
    PromotionGroupTitleViewModelBuilder setComboPromotionTitle(ComboPromotionTitle comboPromotionTitle);

    PromotionGroupTitleViewModelBuilder text(CharSequence charSequence);
}
