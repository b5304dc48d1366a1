package com.renmero.mobile.android.feature.slot.domain

import com.renmero.mobile.android.feature.basket.domain.usecase.split.IsRegionChangeFromUserUseCase
import javax.inject.Inject

/** Marks the region change a booked slot brings as the customer's, for the next basket fetch to see. */
class SetRegionChangeFromUserUseCase @Inject constructor(
    private val isRegionChangeFromUser: IsRegionChangeFromUserUseCase,
) {
    operator fun invoke() = isRegionChangeFromUser.markRegionChangeFromUser()
}
