package com.renmero.mobile.android.core.common.domain.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Emits each time the signed-in customer's account details have been loaded after a login.
 */
interface IsUserDetailsAvailableUseCase {
    operator fun invoke(): Flow<Unit>
}
