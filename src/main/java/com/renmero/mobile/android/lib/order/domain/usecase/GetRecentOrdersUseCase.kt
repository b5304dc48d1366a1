package com.renmero.mobile.android.lib.order.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.lib.order.domain.model.RecentOrders

/**
 * Loads the customer's orders to come and the latest delivered ones.
 */
interface GetRecentOrdersUseCase {
    suspend operator fun invoke(): Result<RecentOrders, Throwable>
}
