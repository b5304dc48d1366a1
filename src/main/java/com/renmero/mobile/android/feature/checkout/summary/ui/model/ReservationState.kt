/*
 * Holds a basket modal with whether its checkbox is shown and checked.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui.model

import com.renmero.mobile.core.basket.domain.model.Basket

internal data class ReservationState(
    val modal: Basket.Modal,
    val showCheckbox: Boolean,
    val isChecked: Boolean,
)
