/*
 * A singleton exception, so every throw shares one instance and its stack trace.
 */
package com.renmero.mobile.android.lib.loyalty.domain.model

object UserNotRegisteredInLoyaltyException : Exception("User is not registered in a loyalty programme")
