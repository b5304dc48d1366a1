/*
 * Translates failures from bulk quick-add network calls into domain exceptions. Only
 * HttpResponseException is inspected: its errorCode string is matched against four fixed codes,
 * and a match yields the corresponding BulkQuickAddException object. Unknown codes and every other
 * exception type pass through unchanged, so the caller always gets an Exception back.
 */
package com.renmero.mobile.android.lib.quickadd.data.datasource.network.mapper

import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.BulkQuickAddException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.ExternalClientErrorException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrderDoesNotExistForBQAException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.QuickCartCustomerOrdersNotFoundException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.QuickCartNotFoundException

internal class BulkQuickAddErrorResponseMapper {
    /**
     * Returns the same instance when no mapping applies; for example, an IOException, or an HTTP
     * error whose code is outside the four, comes back as is.
     */
    fun mapException(exception: Exception) = when (exception) {
        is HttpResponseException -> exception.toBulkQuickAddException() ?: exception
        else -> exception
    }

    /**
     * Null marks an errorCode outside the known values, which makes mapException fall back to the
     * original exception.
     */
    private fun HttpResponseException.toBulkQuickAddException(): BulkQuickAddException? {
        return when (errorCode) {
            "ORDER_DOES_NOT_EXIST" -> OrderDoesNotExistForBQAException
            "QUICK_CART_CUSTOMER_ORDERS_NOT_FOUND" -> QuickCartCustomerOrdersNotFoundException
            "QUICK_CART_ORDER_NOT_FOUND" -> QuickCartNotFoundException
            "EXTERNAL_CLIENT_ERROR" -> ExternalClientErrorException
            else -> null
        }
    }
}
