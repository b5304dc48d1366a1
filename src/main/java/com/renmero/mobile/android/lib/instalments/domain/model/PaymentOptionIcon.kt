package com.renmero.mobile.android.lib.instalments.domain.model

import androidx.annotation.DrawableRes

/** The logo of a card or financing provider shown beside a payment option. */
data class PaymentOptionIcon(@DrawableRes val drawableRes: Int)
