package com.renmero.mobile.android.lib.basket.domain.usecase

import javax.inject.Inject

/**
 * Whether a quantity restriction group with [groupLimit] is full once [fulfilledCount] of it are in the basket.
 */
class IsMaxQuantityReachedUseCase @Inject constructor() {

    fun execute(fulfilledCount: Double, groupLimit: Double): Boolean = fulfilledCount >= groupLimit
}
