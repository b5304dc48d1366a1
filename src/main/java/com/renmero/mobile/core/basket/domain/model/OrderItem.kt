package com.renmero.mobile.core.basket.domain.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem

/**
 * A product line of a cart's checkout group.
 */
typealias OrderItem = ProductItem

/**
 * A product line of a cart that is not yet assigned to any checkout group.
 */
typealias UnassignedOrderItem = ProductItem
