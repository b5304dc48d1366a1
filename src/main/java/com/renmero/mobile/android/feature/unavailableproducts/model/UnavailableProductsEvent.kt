package com.renmero.mobile.android.feature.unavailableproducts.model

import com.renmero.mobile.android.core.common.domain.model.TaxationMoney
import org.joda.money.Money

/**
 * What the unavailable-products sheet does next (declared nowhere: the branches its fragment's handleEvent covers).
 */
sealed class UnavailableProductsEvent {
    data object Close : UnavailableProductsEvent()
    data object BackToTrolley : UnavailableProductsEvent()
    data object ChangeSlot : UnavailableProductsEvent()
    data object UnknownError : UnavailableProductsEvent()

    /**
     * How removing the unavailable products from the basket ended.
     */
    sealed class RemoveProduct : UnavailableProductsEvent() {
        data class BelowThreshold(
            val minimumCheckoutThreshold: TaxationMoney,
            val remainingAmountToThreshold: Money,
        ) : RemoveProduct()

        data object Success : RemoveProduct()
        data object SplitRequired : RemoveProduct()
        data object Error : RemoveProduct()
    }
}
