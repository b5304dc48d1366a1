package com.renmero.mobile.android.lib.instalments.domain.model

/** The payment groups the checkout offers: pay now by card, in instalments, cash on delivery, B2B deferred payment. */
enum class PaymentType { PAY_NOW, PAYMENTS_INSTALMENTS, CASH_ON_DELIVERY, B2B_DEFERRED_PAYMENT }
