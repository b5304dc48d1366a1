/*
 * Request body for updating an order's payment; Gson writes its private fields under the names
 * walletItemId and toSave.
 */
package com.renmero.mobile.android.feature.payments.data.dto

import com.google.gson.annotations.SerializedName
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference

data class UpdatePaymentDto(
    @SerializedName("walletItemId")
    private val walletItemId: PaymentMethodReference?,
    @SerializedName("toSave")
    private var toSave: Boolean
)
