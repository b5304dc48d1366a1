/*
 * Forwards account-refresh requests straight to UserRepository.fetchAccountDetails, passing the
 * isAuth flag through unchanged.
 */
package com.renmero.mobile.android.feature.user.domain.usecase

import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.feature.user.data.UserRepository
import com.renmero.mobile.android.lib.user.domain.usecase.RefreshAccountDetailsUseCase

@OpenForTesting
open class RefreshAccountDetailsUseCaseImpl(
    private val userRepository: UserRepository
) : RefreshAccountDetailsUseCase {

    override fun refresh(isAuth: Boolean) {
        userRepository.fetchAccountDetails(isAuth)
    }
}
