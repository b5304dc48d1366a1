package com.renmero.mobile.android.lib.instalments.domain.model

/** The payment groups the checkout offers: paying at once by card, or in instalments. */
enum class PaymentType { CARD, INSTALMENTS }
