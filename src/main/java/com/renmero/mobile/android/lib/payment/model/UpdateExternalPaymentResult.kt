package com.renmero.mobile.android.lib.payment.model

import com.renmero.mobile.android.core.common.ui.payment.PspWeb3DSChallenge

/** Updating a failed order's payment: the provider's 3-D Secure challenge the customer passes to complete it. */
data class UpdateExternalPaymentResult(val challenge: PspWeb3DSChallenge)
