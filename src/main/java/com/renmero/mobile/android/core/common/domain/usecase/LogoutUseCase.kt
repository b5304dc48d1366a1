package com.renmero.mobile.android.core.common.domain.usecase

import com.renmero.mobile.android.core.common.logout.LogoutActions
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Logs the user out: the server is told first, then the app's stores and tokens are cleared. A failed server call
 * fails the logout and keeps the session. [scope] is the caller's, whose end cancels nothing here: the clearing runs
 * to its end once started.
 */
class LogoutUseCase @Inject constructor(private val logoutActions: LogoutActions) {
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: CoroutineScope): Completable =
        logoutActions.logoutFromServer().andThen(Completable.fromAction { logoutActions.performLogout() })
}
