package com.renmero.mobile.android.feature.checkout.summary.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.renmero.mobile.android.common.domain.model.PaymentMethods
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.lib.payment.model.PaymentMethod
import fr.monoprix.ocommerce.R

/**
 * The choice to keep the new payment method in the wallet, offered while the order is paid with a
 * method not saved yet; each change goes to [onSavePaymentChanged]. Disabled while the wallet loads.
 * [onLinkClick] would open the payment policy, which no configuration names here.
 */
@Composable
fun SavePaymentMethodSection(
    modifier: Modifier,
    paymentMethods: PaymentMethods,
    enabled: Boolean,
    onSavePaymentChanged: (Boolean) -> Unit,
    @Suppress("UNUSED_PARAMETER") onLinkClick: (String) -> Unit,
    tag: String,
) {
    var checked by rememberSaveable { mutableStateOf(false) }
    Row(modifier = modifier.testTag(tag), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked,
            enabled = enabled && paymentMethods.selectedPaymentMethod !is PaymentMethod.Saved,
            onCheckedChange = {
                checked = it
                onSavePaymentChanged(it)
            },
        )
        Text(text = stringResource(R.string.checkout_summary_save_payment_method), style = SaltTheme.typography.textStyle7)
    }
}
