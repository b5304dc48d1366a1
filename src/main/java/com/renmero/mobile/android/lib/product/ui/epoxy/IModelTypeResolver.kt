package com.renmero.mobile.android.lib.product.ui.epoxy

import com.airbnb.epoxy.EpoxyModel

/**
 * Tells which kind of row an Epoxy model of a product list is: a single product card, or a list
 * (carousel, grid row) of products.
 */
interface IModelTypeResolver {
    fun isProductModel(model: EpoxyModel<*>?): Boolean

    fun isProductListModel(model: EpoxyModel<*>?): Boolean
}
