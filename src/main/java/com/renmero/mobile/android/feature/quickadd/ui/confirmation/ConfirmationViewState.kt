package com.renmero.mobile.android.feature.quickadd.ui.confirmation

import androidx.compose.runtime.Stable
import com.renmero.mobile.android.core.common.domain.model.DeliveryMethod
import com.renmero.mobile.android.core.ui.productview.ProductViewContent

/** The product was added: to the order delivered or collected ([deliveryMethod]) in the window [title]. */
@Stable
data class ConfirmationViewState(
    val deliveryMethod: DeliveryMethod,
    val title: String,
    val productName: String,
    val productContent: ProductViewContent,
)
