package com.renmero.mobile.android.feature.pharmacyform.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.feature.pharmacyform.R
import com.renmero.mobile.android.feature.pharmacyform.ui.model.ProductWithState
import javax.inject.Inject

/**
 * The questionnaire's texts (declared nowhere, written from PharmacyViewModel's calls). The products come with
 * [contentFor]; the other texts name the product of [productId] among them.
 */
class PharmacyContentMapper @Inject constructor(private val resources: Resources) {

    private var products: Collection<ProductWithState> = emptyList()

    /** The title: the product's name and its place among the products, "(1 of 2)". */
    fun contentFor(productId: String, products: Map<RetailerProductReference, ProductWithState>): String {
        this.products = products.values
        val position = products.values.indexOfFirst { it.item.productId == productId } + 1
        return resources.getString(R.string.pharmacy_form_title, nameOf(productId), position, products.size)
    }

    fun messageFor(productId: String): String = resources.getString(R.string.pharmacy_form_product_removed, nameOf(productId))

    fun webViewErrorTitle(): String = resources.getString(R.string.pharmacy_form_web_view_error_title)

    fun webViewErrorFor(productId: String): String = resources.getString(R.string.pharmacy_form_web_view_error, nameOf(productId))

    fun warningFor(productId: String): String = resources.getString(R.string.pharmacy_form_remove_error, nameOf(productId))

    private fun nameOf(productId: String): String = products.firstOrNull { it.item.productId == productId }?.item?.name ?: productId
}
