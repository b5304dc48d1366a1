package com.renmero.mobile.android.core.util.serviceloader

import com.renmero.mobile.core.basket.data.BasketManager
import javax.inject.Inject

/** Whether the basket is a placed order that the customer is changing. */
class IsEditOrderUseCase @Inject constructor(private val basketManager: BasketManager) {
    operator fun invoke(): Boolean = basketManager.basket?.isCurrentOrderEdited == true
}
