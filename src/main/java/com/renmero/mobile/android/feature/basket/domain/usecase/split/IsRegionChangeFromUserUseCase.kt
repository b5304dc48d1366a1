package com.renmero.mobile.android.feature.basket.domain.usecase.split

import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether the basket about to be fetched follows a region change the user made (the slot screens mark it with
 * [markRegionChangeFromUser]); the mark is read once, so only the next fetch sees it.
 */
@Singleton
class IsRegionChangeFromUserUseCase @Inject constructor() {

    private val changedByUser = AtomicBoolean(false)

    operator fun invoke(): Boolean = changedByUser.getAndSet(false)

    fun markRegionChangeFromUser() {
        changedByUser.set(true)
    }
}
