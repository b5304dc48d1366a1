/*
 * Fetches the current user's account details from the network and publishes progress as a
 * Resource<Boolean> state, where Success carries whether instant shop is available.
 * fetchAccountDetails subscribes to the network source on the io scheduler. A result is saved to
 * preferences and emitted as Success. A login fetch also runs notification, customer-update and
 * push hooks and signals the details flow. Loading and Error are pushed only while the state is
 * not already Success, so a later refresh or failure keeps the last good result visible. Only
 * reset brings the state back to Idle, after which the next fetch reports Loading again.
 */
package com.renmero.mobile.android.feature.user.data

import com.renmero.mobile.android.core.notification.CustomerUpdateListener
import com.renmero.mobile.android.core.notification.NotificationTracking
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesScope
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.user.data.network.UserNetworkDataSource
import com.renmero.mobile.android.feature.user.data.preference.UserPreferencesDataSource
import com.renmero.mobile.android.feature.user.domain.model.UserResult
import com.renmero.mobile.android.service.push.PublicPushModuleApi
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Repository for listening to User data.
 */
@Singleton
@OpenForTesting
class UserRepository(
    private val schedulers: AppSchedulers,
    private val preferencesDataSource: UserPreferencesDataSource,
    private val networkDataSource: UserNetworkDataSource,
    private val pushModuleApi: PublicPushModuleApi,
    private val coroutinesScope: AppCoroutinesScope,
    private val notificationTracking: NotificationTracking,
    private val customerUpdateListener: CustomerUpdateListener,
) {
    private val disposables = CompositeDisposable()

    /**
     * Replays its latest state to each new subscriber, and the Success checks in reportError and
     * fetchAccountDetails read its current value.
     */
    internal val resultSubject = BehaviorSubject.createDefault<Resource<Boolean>>(Resource.Idle)

    /**
     * RxJava observable for listeners to react to incoming data.
     */
    val resultPublisher: Observable<Resource<Boolean>>
        get() = resultSubject

    /**
     * No replay buffer, so only collectors active at emission time receive the signal, and emit
     * can suspend for slow collectors, hence the launch in notifyUserDetailsAvailable.
     */
    private val detailsFlow = MutableSharedFlow<Unit>()

    /**
     * SharedFlow for listeners to react to incoming data.
     */
    val detailsPublisher: SharedFlow<Unit>
        get() = detailsFlow

    private fun reportError(it: Throwable) {
        Timber.d(it)
        // For example, if a refresh fails after a Success, subscribers still see the Success and
        // the error is only logged.
        if (resultSubject.value !is Resource.Success) {
            resultSubject.onNext(Resource.Error(it))
        }
    }

    private fun applyResult(
        result: UserResult,
        isLogin: Boolean,
    ) {
        // save result locally
        preferencesDataSource.saveUserResult(result)

        // report success
        resultSubject.onNext(Resource.Success(result.instantShopAvailable))

        // These run after the Success emission, so resultPublisher subscribers see Success before
        // the login hooks fire and before the details signal is emitted.
        if (isLogin) {
            notificationTracking.trackDismissed()
            customerUpdateListener.onCustomerUpdated()
            pushModuleApi.onUserLoggedIn()
            notifyUserDetailsAvailable()
        }
    }

    private fun notifyUserDetailsAvailable() {
        coroutinesScope.scope().launch {
            detailsFlow.emit(Unit)
        }
    }

    /**
     * Fetches data from API.
     *
     * @param isAuth if true will do a login else an update.
     */
    open fun fetchAccountDetails(isAuth: Boolean) {
        // report loading, if no previous data
        if (resultSubject.value !is Resource.Success) {
            resultSubject.onNext(Resource.Loading)
        }

        // There is no observeOn, so applyResult, reportError and the subject emissions run on the
        // io scheduler thread. Each call starts an independent request, and overlapping calls each
        // emit their result in completion order.
        val disposable =
            networkDataSource.getAccountDetails(isAuth)
                .subscribeOn(schedulers.io())
                .subscribe(
                    { applyResult(it, isAuth) },
                    ::reportError,
                )

        disposables += disposable
    }

    /**
     * Returning to Idle means the next fetchAccountDetails call emits Loading, because the state
     * is no longer Success.
     */
    open fun reset() {
        resultSubject.onNext(Resource.Idle)
    }
}
