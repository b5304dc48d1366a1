/*
 * Turns HTTP failures from quick-cart calls into QuickCartException objects and leaves every other
 * exception untouched. Unlike the bulk mapper, two error codes are refined by errorReason. An
 * order in edit mode becomes OrderInEditModeException under either code; otherwise the code sets
 * the outcome, and unknown codes yield null.
 */
package com.renmero.mobile.android.lib.quickadd.data.datasource.network.mapper

import com.renmero.mobile.android.core.webservices.rest.errorhandler.exception.HttpResponseException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrderDoesNotExistException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrderInEditModeException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrderNotFoundException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.OrdersNotFoundException
import com.renmero.mobile.android.lib.quickadd.domain.model.exception.QuickCartException

internal class QuickCartErrorResponseMapper {
    fun mapException(exception: Exception) = when (exception) {
        is HttpResponseException -> exception.toQuickCartException() ?: exception
        else -> exception
    }

    private fun HttpResponseException.toQuickCartException(): QuickCartException? {
        return when (errorCode) {
            "ORDER_DOES_NOT_EXIST" -> OrderDoesNotExistException
            "QUICK_CART_CUSTOMER_ORDERS_NOT_FOUND" -> {
                // Any reason other than edit mode, including a missing one, maps to
                // OrdersNotFoundException.
                if (errorReason == "ORDER_IN_EDIT_MODE") {
                    OrderInEditModeException
                } else {
                    OrdersNotFoundException
                }
            }
            "QUICK_CART_ORDER_NOT_FOUND" -> {
                // NO_FUTURE_ORDERS widens a single missing order to OrdersNotFoundException; any
                // other reason stays OrderNotFoundException.
                when (errorReason) {
                    "ORDER_IN_EDIT_MODE" -> OrderInEditModeException
                    "NO_FUTURE_ORDERS" -> OrdersNotFoundException
                    else -> OrderNotFoundException
                }
            }
            else -> null
        }
    }
}
