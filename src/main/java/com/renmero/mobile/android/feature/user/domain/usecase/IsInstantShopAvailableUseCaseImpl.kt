/*
 * Republishes the instant-shop flag from UserRepository's result stream. Only successful results
 * are copied into a BehaviorSubject, so late subscribers get the latest flag at once.
 * observeResource exposes the raw stream, including non-success states.
 */
package com.renmero.mobile.android.feature.user.domain.usecase

import com.renmero.mobile.android.core.common.domain.usecase.IsInstantShopAvailableUseCase
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.user.data.UserRepository

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * [IsInstantShopAvailableUseCase] implementation.
 *
 * This use case observes changes from [UserRepository] and stores the latest value in the [BehaviorSubject].
 */
@OpenForTesting
open class IsInstantShopAvailableUseCaseImpl(
    private val userRepository: UserRepository
) : IsInstantShopAvailableUseCase {

    private val subject = BehaviorSubject.create<Boolean?>()

    init {
        // The subscription starts at construction, so values emitted before any caller subscribes
        // are still captured.
        observeUserRepository()
    }

    override fun invoke(): Observable<Boolean?> = subject
    override fun observeResource(): Observable<Resource<Boolean>> = userRepository.resultSubject

    override fun reset() {
        userRepository.reset()
    }

    private fun observeUserRepository() {
        userRepository.resultSubject.subscribe {
            // Non-success results are skipped, so the last successful value stays current.
            if (it is Resource.Success) subject.onNext(it.data)
        }
    }
}
