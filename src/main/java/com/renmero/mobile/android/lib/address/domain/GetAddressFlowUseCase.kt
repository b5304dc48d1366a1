/*
 * Declares a use case that, when invoked with no arguments, returns an AddressFlow.
 */
package com.renmero.mobile.android.lib.address.domain

interface GetAddressFlowUseCase {

    operator fun invoke(): AddressFlow
}
