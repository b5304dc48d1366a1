/*
 * Implements IsUserDetailsAvailableUseCase by returning the user repository's detailsPublisher
 * flow as is, with no mapping or filtering.
 */
package com.renmero.mobile.android.feature.home.domain.usecase

import com.renmero.mobile.android.core.common.domain.usecase.IsUserDetailsAvailableUseCase
import com.renmero.mobile.android.feature.user.data.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class IsUserDetailsAvailableUseCaseImpl @Inject constructor(
    private val userRepository: UserRepository,
) : IsUserDetailsAvailableUseCase {
    override fun invoke(): Flow<Unit> = userRepository.detailsPublisher
}
