/*
 * Defines the one-off UI events the quick-add screen can emit as a sealed hierarchy, so a when
 * over them is exhaustive without an else branch.
 */
package com.renmero.mobile.android.feature.quickadd.ui

import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge

internal sealed class QuickAddEvent {
  public data object ShowEditFragment : QuickAddEvent()

  public data class ShowSnackbarMessage(
    val messageId: Int
  ) : QuickAddEvent()

  public data class LaunchBraintreePayment(
    val clientToken: String,
    val amount: String,
    val challengeRequested: Boolean?,
    val useVaultManager: Boolean
  ) : QuickAddEvent()

  public data class PassPspWeb3DSChallenge(
    val challenge: PspWeb3DSChallenge
  ) : QuickAddEvent()
}
