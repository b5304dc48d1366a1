package com.renmero.mobile.android.lib.basket.domain.usecase

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.core.basket.domain.model.Basket
import java.util.UUID

/** Takes every product out of the basket; [pageViewId] tags the change for analytics. */
interface EmptyCartUseCase {
    suspend operator fun invoke(pageViewId: UUID?): Result<Basket, Throwable>
}
