/*
 * Supplies ReservationDialogContent with a fixed title, a fixed message and a dismissible flag, so
 * the dialog can be rendered without real data.
 */
package com.renmero.mobile.android.feature.checkout.summary.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Sample reservation dialog content with a locally held checkbox state and no-op callbacks.
 */
internal object ReservationDialogContentLambda {

    @Composable
    fun Content() {
        // remember keeps the value across recompositions of Content; it resets to false when
        // Content leaves the composition.
        var isChecked by remember { mutableStateOf(false) }
        // The checkbox is controlled: ReservationDialogContent receives the current value and
        // reports changes through onCheckboxStateChanged, which writes them back to isChecked and
        // triggers recomposition with the new value, while confirm and dismiss do nothing here.
        ReservationDialogContent(
            title = "5% payment deposit",
            message = "The Payment services (PSD 2) - Directive, comes into force in September 2019. The aim of the directive is to improve card payment security, reduce fraud, and protect consumers through a more robust payment authentication process.\n\nWe authenticate each payment for your shopping when you place your order, but in some circumstances, for example when you edit your order and choose a more expensive delivery slot, the authenticated amount may differ from the amount you actually pay when your shopping is delivered/collected.\n\nFor this reason, we hold 5% of the order total as a deposit to cover the additional costs that may arise from editing your order. For further details, please see your T&Cs.",
            dismissible= true,
            checkboxState = isChecked,
            onCheckboxStateChanged = { newValue ->
                isChecked = newValue
            },
            onConfirm = { },
            onDismiss = { }
        )
    }
}
