package com.renmero.mobile.core.basket.domain.model

/**
 * The customer's payment checks as the payment checks screen reads them (declared nowhere: its reads, checks,
 * notRedeemableChecks and maxAmount, are those of [PaymentChecks]).
 */
typealias UserOwnedChecks = PaymentChecks
