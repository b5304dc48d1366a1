/*
 * Declares the Hilt entry point that lets the activity-scoped component inject a
 * ShopForIngredientsComposeActivity; the component implements this interface, and its single
 * method fills the activity's injected fields.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ShopForIngredientsComposeActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public abstract interface ShopForIngredientsComposeActivity_GeneratedInjector {
  public abstract void injectShopForIngredientsComposeActivity(ShopForIngredientsComposeActivity shopForIngredientsComposeActivity);
}
