/*
 * Holds do-nothing versions of each product-screen callback, all returning Unit and ignoring their
 * arguments, including the callbacks instance passed first. Marking each @JvmStatic exposes it as
 * a static method, so Java code can call these defaults without going through the object instance.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.lib.product.ui.model.ProductId

/** No-op default bodies for [ShopForIngredientsProductCallbacks]. */
object ShopForIngredientsCallbackDefaults {
    @JvmStatic
    fun onQuantityChanged(callbacks: ShopForIngredientsProductCallbacks, quantity: Int) = Unit

    @JvmStatic
    fun onBackClick(callbacks: ShopForIngredientsProductCallbacks) = Unit

    @JvmStatic
    fun onProductClick(
        callbacks: ShopForIngredientsProductCallbacks,
        product: ProductItem,
        tilePosition: Int,
        productId: ProductId
    ) = Unit

    @JvmStatic
    fun onProductQuantityChange(callbacks: ShopForIngredientsProductCallbacks, product: ProductItem, quantity: Int) = Unit

    /**
     * Clearing all does nothing here, so an implementer that relies on this default keeps its
     * current quantities.
     */
    @JvmStatic
    fun onClearAll(callbacks: ShopForIngredientsProductCallbacks) = Unit

    @JvmStatic
    fun onProductAddClick(
        callbacks: ShopForIngredientsProductCallbacks,
        product: ProductItem,
        tilePosition: Int,
        productId: ProductId
    ) = Unit
}
