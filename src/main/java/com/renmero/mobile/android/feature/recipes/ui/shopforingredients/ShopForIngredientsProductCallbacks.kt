/*
 * Joins the product card and quick-add callbacks in one interface that a single object can
 * implement.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients

import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCallbacks
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks

interface ShopForIngredientsProductCallbacks :
    ProductCallbacks,
    QuickAddCallbacks
