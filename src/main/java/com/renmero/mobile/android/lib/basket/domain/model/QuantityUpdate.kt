package com.renmero.mobile.android.lib.basket.domain.model

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.core.basket.domain.model.AddedByFunction

/**
 * A change of [quantity] units (negative to remove) of one product, waiting to be sent to the basket.
 */
data class QuantityUpdate(
    val productReference: RetailerProductReference,
    val quantity: Int,
    val isRecommended: Boolean,
    val addedByFunction: AddedByFunction? = null,
    val addedFromSection: String? = null,
    val needToReopenCart: Boolean = false,
)

/** The function of the latest change that names one. */
fun List<QuantityUpdate>.addedByFunction(): AddedByFunction? = lastOrNull { it.addedByFunction != null }?.addedByFunction

/** The section of the latest change that names one. */
fun List<QuantityUpdate>.addedFromSection(): String? = lastOrNull { it.addedFromSection != null }?.addedFromSection

/** True when any of the changes asks for the cart to be fetched again. */
fun List<QuantityUpdate>.needToReopenCart(): Boolean = any { it.needToReopenCart }
