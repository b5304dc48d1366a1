package com.renmero.mobile.android.feature.recipes.ui.shopforingredients;

/** The builder calls the shop-for-ingredients controller makes on IngredientsSectionEmptyModelModel_. */
public interface IngredientsSectionEmptyModelModelBuilder {
  IngredientsSectionEmptyModelModelBuilder id(CharSequence key);
}
