package com.renmero.mobile.android.feature.instalments.checkout.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.instalments.domain.model.PaymentOptions
import com.renmero.mobile.android.lib.instalments.ui.SavePaymentMethod

/**
 * Renders [SavePaymentMethod] for the card option, padded from the top.
 *
 * @property options The payment options; the card option's save choice is passed to [SavePaymentMethod].
 * @property onToggle Called with the new toggle state.
 * @property onText Called with the address of the policy link in [SavePaymentMethod].
 */
internal class SavePaymentMethodContent(
    private val options: PaymentOptions,
    private val onToggle: (Boolean) -> Unit,
    private val onText: (String) -> Unit,
) {

    @Composable
    fun composeSavePaymentMethod() {
        // The checked state is read from options.cards on each composition. The
        // callbacks only report user changes; nothing here updates options, so the caller must
        // supply new options for the change to show. The options name no policy address.
        SavePaymentMethod(
            modifier = Modifier.padding(top = SaltTheme.spacing.spacingQ0),
            saveCardsChecked = options.cards.saveCard,
            saveCardsText = null,
            onSaveCardsCheckboxChanged = onToggle,
            onLinkClick = onText,
        )
    }
}
