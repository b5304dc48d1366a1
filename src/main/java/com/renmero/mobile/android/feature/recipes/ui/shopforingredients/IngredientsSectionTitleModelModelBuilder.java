package com.renmero.mobile.android.feature.recipes.ui.shopforingredients;

/** The builder calls the shop-for-ingredients controller makes on IngredientsSectionTitleModelModel_. */
public interface IngredientsSectionTitleModelModelBuilder {
  IngredientsSectionTitleModelModelBuilder id(CharSequence key);

  IngredientsSectionTitleModelModelBuilder title(CharSequence title);
}
