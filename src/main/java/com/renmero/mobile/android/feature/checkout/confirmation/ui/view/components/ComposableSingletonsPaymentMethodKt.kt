/*
 * Holds three composable lambdas that render PaymentMethod with the same sample account text, card
 * icon, label and padded full-width modifier. They differ only in the last two optional arguments.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renmero.mobile.android.feature.checkout.R

internal object ComposableSingletonsPaymentMethodKt {
  /**
   * Both optional arguments are null, giving the base form with no amount and no extra message.
   */
  public val `lambda-1`: @Composable () -> Unit = {
    PaymentMethod("payer@mail.example", "payer@mail.example", R.drawable.ic_payment_card, R.string.payment_method_label, Modifier.padding(16.dp).fillMaxWidth(), null, null)
  }

  /**
   * Adds an amount from the payment_amount resource. stringResource is composable, so it must be
   * resolved inside the lambda.
   */
  public val `lambda-2`: @Composable () -> Unit = {
    PaymentMethod("payer@mail.example", "payer@mail.example", R.drawable.ic_payment_card, R.string.payment_method_label, Modifier.padding(16.dp).fillMaxWidth(), stringResource(R.string.payment_amount, "\u00a5 1.000"), null)
  }

  /**
   * Passes both the amount and a fixed message as the final argument.
   */
  public val `lambda-3`: @Composable () -> Unit = {
    PaymentMethod("payer@mail.example", "payer@mail.example", R.drawable.ic_payment_card, R.string.payment_method_label, Modifier.padding(16.dp).fillMaxWidth(), stringResource(R.string.payment_amount, "\u00a5 1.000"), "Waon message")
  }
}
