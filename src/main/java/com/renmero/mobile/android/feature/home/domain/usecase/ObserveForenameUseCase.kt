package com.renmero.mobile.android.feature.home.domain.usecase

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.user.data.UserRepository
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The signed-in customer's first name, again each time the account details are loaded; empty when
 * no one is signed in or the account has none.
 */
class ObserveForenameUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val preferences: PreferenceStore,
) {
    operator fun invoke(): Observable<String> =
        userRepository.resultPublisher
            .filter { it is Resource.Success || it is Resource.Idle }
            .map { if (preferences.isLoggedIn()) preferences.firstName().orEmpty() else "" }
            .distinctUntilChanged()
}
