/*
 * Renders PaymentSection with the state from createDefaultState and a NumberFormatterPreview
 * formatter, wiring the twelve callbacks passed here to handlers in this object whose bodies are
 * empty. Each lambda in renderContent forwards its argument, if it has one, to one of those
 * handlers, so interacting with the rendered section changes no state and starts no work.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.common.reference.PaymentMethodReference
import com.renmero.mobile.android.feature.instalments.checkout.ui.NumberFormatterPreview
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import com.renmero.mobile.core.basket.domain.model.Basket

object PaymentSectionPreview1 {

    /**
     * Every handler here is a no-op, and the pairing with PaymentSection callbacks is set in
     * renderContent by argument type rather than by name; for example onAddCard calls onDismiss
     * and onToggle calls onOptionSelected.
     */
    fun onPaymentMethodReference(it: PaymentMethodReference) {}
    private fun onPrimaryAction() {}
    fun onDismiss() {}
    fun onToggled(value: Boolean) {}
    private fun onSecondaryAction() {}
    fun onModalSelected(it: Basket.Modal) {}
    fun onFlagChanged(value: Boolean) {}
    fun onTextEntered(it: String) {}
    private fun onEditClick() {}
    fun onAddClick() {}
    fun onSavedMethodSelected(it: PaymentMethod.Saved) {}
    fun onOptionSelected(it: PaymentOptions.Selected) {}

    @Composable
    fun renderContent() {
        // Lambdas with a parameter pass it on as it, so each handler's parameter type has to
        // accept the type that PaymentSection gives that callback; the others call a handler that
        // takes no arguments.
        PaymentSection(
            state = createDefaultState(),
            numberFormatter = NumberFormatterPreview(),
            onSelectPayment = { onPaymentMethodReference(it) },
            onRedeemLoyaltyPayment = { onPrimaryAction() },
            onDiscountRemoved = { onSecondaryAction() },
            onShowDetails = { onModalSelected(it) },
            onSavePaymentChanged = { onFlagChanged(it) },
            onLinkClick = { onTextEntered(it) },
            onSelectUnsavedPayment = { onEditClick() },
            onAddPaymentMethod = { onAddClick() },
            onInfoClick = { onSavedMethodSelected(it) },
            onToggle = { onOptionSelected(it) },
            onAddCard = { onDismiss() },
            onCheckBoxChanged = { onToggled(it) },
        )
    }
}
