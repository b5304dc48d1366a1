package com.renmero.mobile.android.feature.order.domain.exception

/**
 * Why an order can't be opened yet.
 */
sealed class ProcessOrderError(message: String) : Exception(message) {

    /** The order belongs to another store than the one the customer shops in; they must agree to change. */
    class UserConfirmationRequiredForProcessingOrderException(val retailerRegionId: String) :
        ProcessOrderError("Order of region $retailerRegionId needs a store change")
}
