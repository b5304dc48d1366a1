package com.renmero.mobile.android.feature.pharmacyform.domain.usecase

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.renmero.mobile.android.core.util.DateTimeUtils
import com.renmero.mobile.android.lib.pharmacyform.domain.model.PharmacyProductItem
import javax.inject.Inject

/** What the form page is handed once it asks for the product: [message], a JSON object. */
data class WebViewData(val message: String)

/**
 * The product and its order as the form page asks for them (declared nowhere, written from PharmacyViewModel's call):
 * productId, name, quantity, orderReference, deliveryDate and customerId.
 */
class CreateWebViewDataUseCase @Inject constructor(private val gson: Gson) {

    operator fun invoke(item: PharmacyProductItem): WebViewData {
        val json = JsonObject().apply {
            addProperty("productId", item.productId)
            addProperty("name", item.name)
            addProperty("quantity", item.quantity)
            addProperty("orderReference", item.orderReference.id)
            addProperty("deliveryDate", DateTimeUtils.formatDate(item.deliveryDate))
            addProperty("customerId", item.customerId)
        }
        return WebViewData(gson.toJson(json))
    }
}
