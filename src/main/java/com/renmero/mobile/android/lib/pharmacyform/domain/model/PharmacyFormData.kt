package com.renmero.mobile.android.lib.pharmacyform.domain.model

import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import org.joda.money.Money
import org.joda.time.DateTime

/**
 * The pharmacy questionnaire of the order (declared nowhere, written from PharmacyViewModel's reads): the form's page
 * [url], loaded against [baseUrl], and the order's products that each need their form filled, in the order asked.
 */
data class PharmacyFormData(
    val url: String,
    val baseUrl: String,
    val items: List<PharmacyProductItem>,
)

/** One product of the order that needs its questionnaire, with the order it belongs to. */
data class PharmacyProductItem(
    val reference: RetailerProductReference,
    val productId: String,
    val name: String,
    val quantity: Int,
    val price: Money?,
    val index: Int,
    val isOnSale: Boolean,
    val orderId: String,
    val orderReference: OrderReference,
    val deliveryDate: DateTime,
    val basketId: String,
    val customerId: String,
)
