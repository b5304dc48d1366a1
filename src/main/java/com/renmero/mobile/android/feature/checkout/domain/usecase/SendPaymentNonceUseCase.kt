/*
 * Declares SendPaymentNonceUseCase as a class with no members.
 */
package com.renmero.mobile.android.feature.checkout.domain.usecase

class SendPaymentNonceUseCase
